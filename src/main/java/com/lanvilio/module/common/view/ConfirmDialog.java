/*
 * Builds the dialog's views in the constructor and sends the two buttons through onCancelClick and
 * onConfirmClick. Those dismiss only when no listener is set or the listener returns true. A
 * system cancel instead takes Dialog's own cancel path, which calls the cancel listener and
 * ignores its answer. Each click reads whichever listener is set at that moment, so listeners can
 * be replaced at any time.
 */
package com.lanvilio.module.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvilio.module.common.R;

/**
 * A title, a line of detail and two buttons: cancel on the left, confirm on the right. A listener
 * returns true to close the dialog; with no listener a button just closes it. Back and a tap
 * outside count as cancel.
 */
public class ConfirmDialog extends Dialog {

    public interface IConfirmListener<T> {
        boolean onConfirm(T model);
    }

    public interface ICancelListener {
        boolean onCancel();
    }

    protected final TextView mTvTitle;
    protected final TextView mTvSubTitle;
    protected final TextView mTvLeft;
    protected final TextView mTvRight;

    private IConfirmListener mConfirmListener;
    private ICancelListener mCancelListener;

    public ConfirmDialog(Context context) {
        super(context);
        // Must run before setContentView: Android rejects a window feature request once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_confirm_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mTvTitle = findViewById(R.id.module_tv_title);
        mTvSubTitle = findViewById(R.id.module_tv_sub_title);
        mTvLeft = findViewById(R.id.module_tv_left);
        mTvRight = findViewById(R.id.module_tv_right);

        mTvLeft.setOnClickListener(v -> onCancelClick());
        mTvRight.setOnClickListener(v -> onConfirmClick());
        // The dialog is already closing here, so a false return from onCancel cannot keep it open.
        setOnCancelListener(dialog -> {
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    public void setSubTitle(int subTitleId) {
        mTvSubTitle.setText(subTitleId);
        mTvSubTitle.setVisibility(View.VISIBLE);
    }

    public void setConfirmListener(IConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public void setCancelListener(ICancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @SuppressWarnings("unchecked")
    private void onConfirmClick() {
        // The listener is always passed null; a listener that returns false keeps the dialog open,
        // for example while it checks input.
        if (mConfirmListener == null || mConfirmListener.onConfirm(null)) {
            dismiss();
        }
    }

    private void onCancelClick() {
        // A false return keeps the dialog open; system cancel ignores that return value.
        if (mCancelListener == null || mCancelListener.onCancel()) {
            dismiss();
        }
    }
}
