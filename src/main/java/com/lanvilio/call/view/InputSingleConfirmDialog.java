/*
 * Shows a full-screen dialog with one text field, a confirm button, a close icon, an area-code
 * label and a bottom notice row, and forwards taps to the nested listener set with
 * setClickListener. initView looks up every view and wires the click, text and focus listeners, so
 * until it has run the setters do nothing and the getters return an empty string. The text watcher
 * keeps confirm enabled only while the field has text and toggles the delete icon. show()
 * recomputes the confirm state from trimmed text and then raises the keyboard. Close and area-code
 * taps dismiss the dialog after their callback; confirm and bottom-right taps leave dismissal to
 * the caller.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.InputUtil;
import com.lanvilio.base.utils.TextUtil;
import com.lanvilio.module.common.guide.util.ScreenUtils;
import com.lanvilio.yltalk.R;

/**
 * 输入内容点击确定后进行下一步操作的弹窗
 */
public class InputSingleConfirmDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvConfirm;
    private ImageView mIvClose;
    private TextView mTvNotice;
    private TextView mTvBottomLeft;
    private TextView mTvBottomRight;
    private OnClickListener mOnClickListener;
    private ImageView mDelete;
    private TextView mTvAreaCode;
    private LinearLayout mRlAreaCode;
    private LinearLayout mBottomNotice;

    public InputSingleConfirmDialog(Context context) {
        super(context);
        // mDialog is used straight after super(context), so the BaseDialog constructor must
        // already have created it; its window is then stretched to MATCH_PARENT in both
        // directions.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_input_single_confirm;
    }

    @Override
    protected void initView(View contentView) {
        // The fields are assigned first because the listeners and every public setter dereference
        // them; an id missing from the layout leaves its field null, and the setOnClickListener
        // calls below then throw.
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mEditText = contentView.findViewById(R.id.et_input);
        mTvConfirm = contentView.findViewById(R.id.tv_confirm);
        mIvClose = contentView.findViewById(R.id.iv_close);
        mTvNotice = contentView.findViewById(R.id.tv_notice);
        mTvBottomLeft = contentView.findViewById(R.id.tv_bottom_left);
        mTvBottomRight = contentView.findViewById(R.id.tv_bottom_right);
        mTvAreaCode = contentView.findViewById(R.id.tv_area_code);
        mRlAreaCode = contentView.findViewById(R.id.ll_area_code);
        mBottomNotice = contentView.findViewById(R.id.ll_bottom_notice);
        mDelete = contentView.findViewById(R.id.iv_delete);
        mDelete.setOnClickListener(this);
        mTvAreaCode.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvBottomRight.setOnClickListener(this);

        // Only afterTextChanged does work. It runs for typing, for setInputText and for the delete
        // icon's setText(""), so all three paths keep the confirm button and the delete icon
        // matched to the content.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw, untrimmed text is used here: typing a single space enables confirm,
                // while show() trims and would disable it. The delete icon appears for any
                // non-empty text, whatever the focus.
                mTvConfirm.setEnabled(!TextUtils.isEmpty(s));
                if (s.length() == 0) {
                    mDelete.setVisibility(View.GONE);
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Losing focus hides the delete icon even if text remains; regaining focus brings it back
        // only when the field is non-empty.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEditText.getText().length() > 0) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }
        });
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The listener calls are null-guarded, so before setClickListener
        // every tap except the delete icon does nothing.
        if (v.getId() == R.id.tv_bottom_right) {
            if (mOnClickListener != null) {
                mOnClickListener.onBottomRightClick();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirmClick();
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close dismisses only after notifying the listener, and only when one is set; with no
            // listener the close and area-code taps leave the dialog open.
            if (mOnClickListener != null) {
                mOnClickListener.onCloseClick();
                dismiss();
            }
        } else if (v.getId() == R.id.tv_area_code) {
            if (mOnClickListener != null) {
                mOnClickListener.onAreaCodeClick();
                dismiss();
            }
        } else if (v.getId() == R.id.iv_delete) {
            // Clearing the field fires afterTextChanged, which disables confirm and hides this
            // icon.
            mEditText.setText("");
        }
    }

    @Override
    public void show() {
        // Text set before showing is trimmed here, so a prefilled "  " leaves confirm disabled
        // even though the watcher had enabled it.
        String content = mEditText.getText().toString().trim();
        mTvConfirm.setEnabled(!TextUtils.isEmpty(content));
        super.show();
        // Focus and the soft keyboard are requested 300 ms after super.show() through ThreadPool
        // rather than at once, so they act on a dialog that is already displayed.
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
                InputUtil.showInputMethod(getContext(), mEditText);
            }
        }, 300);
    }

    /**
     * Left padding is 12 dp and right padding 40 dp, converted to pixels for the screen density
     * (12 dp becomes 36 px at density 3); top and bottom padding are set to zero.
     */
    public void setEditTextPadding() {
        if (mEditText != null) {
            mEditText.setPadding(ScreenUtils.dp2px(getContext(), 12), 0, ScreenUtils.dp2px(getContext(), 40), 0);
        }
    }

    public void setRlAreaCodeVisibility(int visibility) {
        if (mRlAreaCode != null) {
            mRlAreaCode.setVisibility(visibility);
        }
    }

    public String getTvAreaCode() {
        if (mTvAreaCode != null) {
            return mTvAreaCode.getText().toString();
        }
        return "";
    }

    public void setTvAreaCode(String tvAreaCode) {
        if (mTvAreaCode != null) {
            mTvAreaCode.setText(tvAreaCode);
        }
    }

    /**
     * Null or empty titles are ignored, so the layout's text stays and this setter cannot clear
     * the title.
     */
    public void setTitle(String title) {
        if (mTvTitle != null && !TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    /**
     * A colour of 0 counts as unset, so fully transparent 0x00000000 can never be applied; the
     * colour, drawable-id and input-type setters below all follow the same zero rule.
     */
    public void setTitleColor(@ColorInt int titleColor) {
        if (mTvTitle != null && titleColor != 0) {
            mTvTitle.setTextColor(titleColor);
        }
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  abc " is returned as "abc".
     */
    public String getInputText() {
        if (mEditText != null) {
            return mEditText.getText().toString().trim();
        }
        return "";
    }

    /**
     * Empty input is ignored, so this cannot clear the field; a non-empty value runs the text
     * watcher, which enables confirm.
     */
    public void setInputText(String inputText) {
        if (mEditText != null && !TextUtils.isEmpty(inputText)) {
            mEditText.setText(inputText);
        }
    }

    public void setHint(String hint) {
        if (mEditText != null && !TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }
    }

    public void setHintColor(@ColorInt int hintColor) {
        if (mEditText != null && hintColor != 0) {
            mEditText.setHintTextColor(hintColor);
        }
    }

    /**
     * A maxLength of 0 is skipped; otherwise setFilters replaces all existing input filters with
     * the ones TextUtil builds from maxLength and lengthLimit.
     */
    public void setEditTextMaxLength(int maxLength, String lengthLimit) {
        if (mEditText != null && maxLength != 0) {
            mEditText.setFilters(TextUtil.getLengthTipsFilters(getContext(), maxLength, lengthLimit));
        }
    }

    public void setEditTextColor(@ColorInt int editTextColor) {
        if (mEditText != null && editTextColor != 0) {
            mEditText.setTextColor(editTextColor);
        }
    }

    public void setEditTextInputType(int editTextInputType) {
        if (mEditText != null && editTextInputType != 0) {
            mEditText.setInputType(editTextInputType);
        }
    }

    public void setConfirmText(String confirmText) {
        if (mTvConfirm != null && !TextUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
    }

    public void setConfirmTextColor(@ColorInt int rightColor) {
        if (mTvConfirm != null && rightColor != 0) {
            mTvConfirm.setTextColor(rightColor);
        }
    }

    /**
     * Sets the state directly; the next text change or show() recomputes it from the content.
     */
    public void setConfirmEnable(boolean isEnable) {
        if (mTvConfirm != null) {
            mTvConfirm.setEnabled(isEnable);
        }
    }

    public void setCloseResource(@DrawableRes int rightRes) {
        if (mIvClose != null && rightRes != 0) {
            mIvClose.setImageResource(rightRes);
        }
    }

    /**
     * There is no emptiness check here, unlike setTitle, so null or "" clears the notice;
     * setBottomLeftText and setBottomRightText behave the same way.
     */
    public void setNoticeText(String noticeText) {
        if (mTvNotice != null) {
            mTvNotice.setText(noticeText);
        }
    }

    public void setNoticeTextColor(@ColorInt int noticeTextColor) {
        if (mTvNotice != null && noticeTextColor != 0) {
            mTvNotice.setTextColor(noticeTextColor);
        }
    }

    public void setBottomLeftText(String bottomLeftText) {
        if (mTvBottomLeft != null) {
            mTvBottomLeft.setText(bottomLeftText);
        }
    }

    public void setmBottomNoticeVisibility(int visibility) {
        if (mBottomNotice != null) {
            mBottomNotice.setVisibility(visibility);
        }
    }

    public void setBottomLeftTextColor(@ColorInt int bottomLeftTextColor) {
        if (mTvBottomLeft != null && bottomLeftTextColor != 0) {
            mTvBottomLeft.setTextColor(bottomLeftTextColor);
        }
    }

    public void setBottomRightText(String bottomRightText) {
        if (mTvBottomRight != null) {
            mTvBottomRight.setText(bottomRightText);
        }
    }

    public void setBottomRightTextColor(@ColorInt int bottomRightTextColor) {
        if (mTvBottomRight != null && bottomRightTextColor != 0) {
            mTvBottomRight.setTextColor(bottomRightTextColor);
        }
    }

    public void setEditTextBackground(Drawable background) {
        if (mEditText != null && background != null) {
            mEditText.setBackground(background);
        }
    }

    /**
     * onClick reads this field at tap time, so the listener can be set before or after show();
     * passing null silences every callback and stops close and area-code taps from dismissing.
     */
    public void setClickListener(OnClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * This nested interface shadows View.OnClickListener inside the class, which is why the class
     * declaration names the framework type in qualified form; each method matches one branch of
     * onClick.
     */
    public interface OnClickListener {
        void onAreaCodeClick();

        void onConfirmClick();

        void onCloseClick();

        void onBottomRightClick();
    }
}
