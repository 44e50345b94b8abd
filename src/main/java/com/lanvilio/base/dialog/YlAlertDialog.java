/*
 * Builds its views from the Builder inside the constructor. bindViews shows the title when it is
 * set, shows the content or the input field according to the type, and shows either the bottom
 * button or the left/right pair. Each button click first passes getInputText to the listener, then
 * dismisses the dialog; the dismiss listener then reports onDialogDismiss. So one click gives two
 * listener calls, in that order. The Builder's listener is read at each event rather than copied
 * at creation.
 */
package com.lanvilio.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilio.base.R;

/**
 * The SDK's alert: a title, a content text or an input field, and a bottom button or a left and a
 * right button (see DialogType). A click goes to the listener, then closes the dialog.
 */
public class YlAlertDialog extends Dialog {
    /**
     * The builder is kept rather than copied: getInputText reads its type again, and every click
     * reads its listener again.
     */
    private final Builder mBuilder;
    private EditText mInput;

    /**
     * Private, so dialogs are made only through Builder.create; each create builds a new dialog
     * from the builder's state at that moment.
     */
    private YlAlertDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        // Must come before setContentView, because Android rejects the request once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bs_yl_alert_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // One flag controls both back and touches outside the dialog.
        setCancelable(builder.mCancelEnable);
        setCanceledOnTouchOutside(builder.mCancelEnable);
        bindViews();
    }

    private void bindViews() {
        final Builder b = mBuilder;
        TextView title = findViewById(R.id.bs_dialog_title);
        TextView content = findViewById(R.id.bs_dialog_content);
        mInput = findViewById(R.id.bs_dialog_input);
        final TextView inputVisible = findViewById(R.id.bs_dialog_input_visible);
        View inputLayout = findViewById(R.id.bs_dialog_input_layout);
        TextView left = findViewById(R.id.bs_dialog_left);
        TextView right = findViewById(R.id.bs_dialog_right);
        TextView bottom = findViewById(R.id.bs_dialog_bottom);
        View leftRight = findViewById(R.id.bs_dialog_left_right_layout);

        title.setText(b.mTitle);
        // A null or empty title is hidden, so no blank line takes space.
        title.setVisibility(TextUtils.isEmpty(b.mTitle) ? View.GONE : View.VISIBLE);
        boolean input = b.mDialogType == DialogType.INPUT_LEFT_RIGHT_BTN;
        content.setText(b.mContent);
        // For the input type the content stays hidden even when set; for the other types it is
        // hidden when null or empty.
        content.setVisibility(input || TextUtils.isEmpty(b.mContent) ? View.GONE : View.VISIBLE);
        inputLayout.setVisibility(input ? View.VISIBLE : View.GONE);
        if (input) {
            mInput.setHint(b.mInputHint);
            // Zero keeps the input type defined in the layout.
            if (b.mInputType != 0) {
                mInput.setInputType(b.mInputType);
            }
            // The toggle's listener is attached even when the toggle is hidden; its selected state
            // means the characters are shown.
            inputVisible.setVisibility(b.mEnableInputVisiableBtn ? View.VISIBLE : View.GONE);
            inputVisible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows or hides the typed characters of a password field.
                    boolean shown = !inputVisible.isSelected();
                    inputVisible.setSelected(shown);
                    // Clears all three password variations. When hiding, it adds back the one that
                    // fits the field's class: TYPE_NUMBER_VARIATION_PASSWORD for a number field,
                    // TYPE_TEXT_VARIATION_PASSWORD for any other class. When showing, the field is
                    // left with no password variation.
                    int type = mInput.getInputType() & ~(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (!shown) {
                        type |= (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                                ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    }
                    mInput.setInputType(type);
                    // Keeps the caret after the last character once the input type has changed.
                    mInput.setSelection(mInput.getText().length());
                }
            });
        }
        boolean bottomOnly = b.mDialogType == DialogType.TITLE_CONTENT_BOTTOM_BTN;
        bottom.setVisibility(bottomOnly ? View.VISIBLE : View.GONE);
        // Exactly one button area is visible: the bottom button for TITLE_CONTENT_BOTTOM_BTN, the
        // left/right pair for the other two types.
        leftRight.setVisibility(bottomOnly ? View.GONE : View.VISIBLE);
        // A null right text keeps the layout's label; the left and bottom labels come only from
        // the layout.
        if (b.mRightText != null) {
            right.setText(b.mRightText);
        }
        // All three click handlers are set whatever the type, though only the visible buttons can
        // be tapped.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.mListener != null) {
                    b.mListener.onLeftBtnClick(getInputText());
                }
                // Dismissing after the listener call lets the listener still read the input, and
                // makes the dismiss callback follow the click callback.
                dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.mListener != null) {
                    b.mListener.onRightBtnClick(getInputText());
                }
                dismiss();
            }
        });
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.mListener != null) {
                    b.mListener.onBottomBtnClick(getInputText());
                }
                dismiss();
            }
        });
        // Also fires for back, an outside touch or a dismiss called from elsewhere, so
        // onDialogDismiss is not tied to a button.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (b.mListener != null) {
                    b.mListener.onDialogDismiss(dialog);
                }
            }
        });
    }

    /** The typed text of an input dialog; null for the other types. */
    public String getInputText() {
        if (mBuilder.mDialogType != DialogType.INPUT_LEFT_RIGHT_BTN) {
            return null;
        }
        return mInput.getText().toString();
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Defaults: the left/right type, with cancelling on.
         */
        private DialogType mDialogType = DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN;
        private CharSequence mTitle;
        private CharSequence mContent;
        private boolean mCancelEnable = true;
        private CharSequence mRightText;
        private CharSequence mInputHint;
        private int mInputType;
        private boolean mEnableInputVisiableBtn;
        private OnDialogClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogType(DialogType dialogType) {
            mDialogType = dialogType;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        /** Whether back and a touch outside close the dialog. */
        public Builder setCancelEnable(boolean cancelEnable) {
            mCancelEnable = cancelEnable;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            mRightText = rightText;
            return this;
        }

        public Builder setInputHint(CharSequence inputHint) {
            mInputHint = inputHint;
            return this;
        }

        public Builder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        /** Whether an input dialog has a button that shows the typed password. */
        public Builder setEnableInputVisiableBtn(boolean enable) {
            mEnableInputVisiableBtn = enable;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that keeps this builder, so later setter calls change the
         * listener and getInputText of dialogs already made, but not their views.
         */
        public YlAlertDialog create() {
            return new YlAlertDialog(this);
        }
    }
}
