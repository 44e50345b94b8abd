/*
 * Builds all of its children in code: a drop arrow pinned to the right, the EditText filling the
 * space to its left, and a PopupWindow holding a ListView followed by a clear-all row. A tap on
 * the arrow toggles the popup; a row tap or a tap on clear-all closes it and then tells the
 * DropEditListener, and text changes are forwarded to the listener as well. setPopWindowSize sizes
 * the list and the popup, but showDrop does not call it, so it has to run beforehand for those
 * sizes to apply.
 */
package com.lanvilio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.view.DropEditText;
import com.lanvilio.yltalk.R;

/**
 * The meeting number field of JoinMeetingActivity: an EditText in a RelativeLayout (left of a drop
 * arrow), with the join history in a drop-down list under it and a "clear all" row at the list's
 * end.
 */
public class JoinMeetingDropEditText extends RelativeLayout {
    /**
     * The most rows shown at once; beyond this count the list scrolls within a height of this many
     * rows.
     */
    private static final int MAX_VISIBLE_ROWS = 4;

    private final EditText mEditText;
    private final ListView mListView;
    private final PopupWindow mPopupWindow;
    /**
     * The height of one row in pixels (48dp), used only to cap the list's height in
     * setPopWindowSize.
     */
    private final int mRowHeight;
    private ListAdapter mAdapter;
    private DropEditText.DropEditListener mListener;

    public JoinMeetingDropEditText(Context context) {
        this(context, null);
    }

    public JoinMeetingDropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels; for example, at density 3.0 the padding is 24 px and mRowHeight
        // is 144 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        mRowHeight = (int) (48 * density);

        ImageView dropView = new ImageView(context);
        // The EditText's LEFT_OF rule needs the arrow's id, so the arrow gets a generated id and
        // is added first.
        dropView.setId(View.generateViewId());
        dropView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bs_drop_arrow));
        dropView.setPadding(padding, padding, padding, padding);
        LayoutParams dropParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dropParams.addRule(ALIGN_PARENT_RIGHT);
        dropParams.addRule(CENTER_VERTICAL);
        addView(dropView, dropParams);

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setHint(R.string.tk_join_meeting_number_hint);
        mEditText.setGravity(Gravity.CENTER);
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The EditText is MATCH_PARENT yet stays left of the arrow, because the rule limits its
        // right edge.
        editParams.addRule(LEFT_OF, dropView.getId());
        addView(mEditText, editParams);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.bs_dialog_bg));
        mListView = new ListView(context);
        content.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView clearAllView = new TextView(context);
        clearAllView.setText(R.string.tk_join_meeting_clear_history);
        clearAllView.setGravity(Gravity.CENTER);
        clearAllView.setPadding(padding, padding, padding, padding);
        content.addView(clearAllView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The last argument makes the popup not focusable, so the EditText keeps input focus while
        // the list is open.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background is set so that, together with setOutsideTouchable, a touch outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, so the listener sees it closed and
                // can reopen it if needed.
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        clearAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onClearAll();
                }
            }
        });
        dropView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow toggles the popup, going through showDrop so that its empty-list and
                // window checks still apply.
                if (mPopupWindow.isShowing()) {
                    hideDrop();
                } else {
                    showDrop();
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged is forwarded; the before and after callbacks are left empty.
                if (mListener != null) {
                    mListener.onTextChange(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The adapter is kept so setPopWindowSize and showDrop can count its rows; with no adapter
     * set, showDrop does nothing.
     */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setDropEditListener(DropEditText.DropEditListener listener) {
        mListener = listener;
    }

    /**
     * Moves the cursor after the last character; for example, the text "12345" leaves the
     * selection at 5.
     */
    public void setText(CharSequence text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }

    public Editable getText() {
        return mEditText.getText();
    }

    /**
     * Fits the list to the adapter's rows, at most MAX_VISIBLE_ROWS of them, and the width to this
     * field.
     */
    public void setPopWindowSize() {
        // No adapter counts as zero rows, which gives a wrap-content list.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // For example, 6 rows at 144 px each give a height of 4 × 144 = 576 px and the list
        // scrolls; 3 rows keep WRAP_CONTENT.
        params.height = count > MAX_VISIBLE_ROWS ? MAX_VISIBLE_ROWS * mRowHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        mListView.setLayoutParams(params);
        // Before layout the width is 0, so the popup keeps its MATCH_PARENT width until this view
        // has been measured.
        if (getWidth() > 0) {
            mPopupWindow.setWidth(getWidth());
        }
    }

    public void showDrop() {
        // Nothing is shown when there are no rows, or before the view is attached, because
        // showAsDropDown needs a window token.
        if (mAdapter == null || mAdapter.getCount() == 0 || getWindowToken() == null) {
            return;
        }
        // The popup is anchored under this whole field, arrow included, not under the EditText
        // alone.
        mPopupWindow.showAsDropDown(this);
        if (mListener != null) {
            // onWindowShow is sent only after the popup has actually been shown.
            mListener.onWindowShow();
        }
    }

    public void hideDrop() {
        // Calling this while the popup is already hidden has no effect.
        mPopupWindow.dismiss();
    }
}
