/*
 * Builds a horizontal row that holds an EditText and a drop arrow, plus a PopupWindow with a
 * ListView and a clear-all row. Tapping the arrow or the field goes through one toggle listener
 * that opens or closes the popup. Picking a list row stores its position, closes the popup and
 * calls DropEditListener. The clear-all row also closes the popup and calls the listener, and
 * typed text goes to onTextChange. setAdapter must be called, with a non-empty adapter, before
 * showDrop does anything. getSelectItem reads the stored position against that same adapter.
 */
package com.lanvilio.base.view;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.R;

/**
 * A text field with a drop-down list of choices under it (and a "clear all" row at the list's
 * end). Picking a row makes it the selected item and tells the listener; an uneditable field
 * opens the list when tapped.
 */
public class DropEditText extends LinearLayout {
    private final EditText mEditText;
    private final ImageView mDropView;
    private final ListView mListView;
    private final TextView mTvClearAll;
    private final PopupWindow mPopupWindow;
    private ListAdapter mAdapter;
    private DropEditListener mListener;
    /**
     * Starts at 0 and changes only when a list row is clicked. setAdapter does not reset it.
     */
    private int mSelectPosition;

    public interface DropEditListener {
        void onWindowShow();

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onTextChange(CharSequence s, int start, int before, int count);

        void onClearAll();
    }

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        // A width of 0 with weight 1 lets the text field take all the width the arrow leaves.
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDropView = new ImageView(context);
        mDropView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bs_drop_arrow));
        // Converts 8 dp to pixels; at density 2.0 this is 16 px. The same padding is used for the
        // clear-all row.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mDropView.setPadding(padding, padding, padding, padding);
        addView(mDropView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.bs_dialog_bg));
        mListView = new ListView(context);
        content.addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvClearAll = new TextView(context);
        mTvClearAll.setText(R.string.bs_clear_all);
        mTvClearAll.setGravity(Gravity.CENTER);
        mTvClearAll.setPadding(padding, padding, padding, padding);
        content.addView(mTvClearAll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The popup is focusable, and an empty ColorDrawable background is set with outside
        // touches enabled, so tapping outside the popup dismisses it.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the listener runs, so a listener that calls
                // getSelectItem gets the new item.
                mSelectPosition = position;
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        mTvClearAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onClearAll();
                }
            }
        });
        // One listener serves both the arrow and the field, so a tap on either one closes an open
        // popup or tries to open it.
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    showDrop();
                }
            }
        };
        mDropView.setOnClickListener(toggle);
        mEditText.setOnClickListener(toggle);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setDropEditListener(DropEditListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
        // Moves the caret to the end of the new text.
        mEditText.setSelection(mEditText.getText().length());
    }

    public Editable getText() {
        return mEditText.getText();
    }

    /** Whether the text can be typed; if not it can only be picked from the list. */
    public void setEditable(boolean editable) {
        mEditText.setFocusable(editable);
        mEditText.setFocusableInTouchMode(editable);
        mEditText.setCursorVisible(editable);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setTvClearAllVisiable(int visibility) {
        mTvClearAll.setVisibility(visibility);
    }

    /** The adapter's item last picked from the list (the first until one is picked). */
    public Object getSelectItem() {
        // Returns null when there is no adapter, or when the stored position no longer fits a
        // changed adapter; for example, position 5 with 3 items gives null.
        if (mAdapter == null || mSelectPosition < 0 || mSelectPosition >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getItem(mSelectPosition);
    }

    public void showDrop() {
        // Nothing is shown when there is no adapter, when the list is empty, or when the row is
        // not attached to a window. In the last case there is no window token to anchor the popup
        // to.
        if (mAdapter == null || mAdapter.getCount() == 0 || getWindowToken() == null) {
            return;
        }
        // The popup takes the row's current width each time it opens.
        mPopupWindow.setWidth(getWidth());
        mPopupWindow.showAsDropDown(this);
        if (mListener != null) {
            mListener.onWindowShow();
        }
    }

    public void hideDrop() {
        mPopupWindow.dismiss();
    }
}
