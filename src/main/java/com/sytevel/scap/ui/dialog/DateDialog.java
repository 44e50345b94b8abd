/*
 * Builds a dialog around a DatePicker with a title, a confirm button and a cancel button. Both
 * buttons share one click handler. It closes the dialog, then reports either the chosen date or
 * the cancel to the listener, if one is set.
 */
package com.sytevel.scap.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.sytevel.scap.R;

/**
 * Picks a day: the listener gets the year, month (1 to 12) and day, or the cancel.
 */
public final class DateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mConfirmView;
        private final TextView mCancelView;
        private final DatePicker mDatePicker;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            mTitleView = findViewById(R.id.tv_date_title);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mDatePicker = findViewById(R.id.dp_date);
            mConfirmView.setOnClickListener(this);
            mCancelView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The dialog is read before dismiss and handed to the listener. It closes even when no
            // listener is set.
            BaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // Clearing focus makes the picker commit a value still being typed before it is
                // read.
                mDatePicker.clearFocus();
                // The picker's month runs 0 to 11, so 1 is added: March comes out as 3.
                mListener.onSelected(dialog, mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            } else {
                mListener.onCancel(dialog);
            }
        }
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * Empty by default, so a listener only has to handle a chosen date.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
