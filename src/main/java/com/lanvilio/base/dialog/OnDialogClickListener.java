package com.lanvilio.base.dialog;

import android.content.DialogInterface;

/**
 * Told of a YlAlertDialog's button clicks, with the text typed into an input dialog (null for the
 * other types), and of its dismissal.
 */
public interface OnDialogClickListener {
    void onLeftBtnClick(String text);

    void onRightBtnClick(String text);

    void onBottomBtnClick(String text);

    void onDialogDismiss(DialogInterface dialog);

    /** Does nothing; override the events of interest. */
    class DefaultLisener implements OnDialogClickListener {
        @Override
        public void onLeftBtnClick(String text) {
        }

        @Override
        public void onRightBtnClick(String text) {
        }

        @Override
        public void onBottomBtnClick(String text) {
        }

        @Override
        public void onDialogDismiss(DialogInterface dialog) {
        }
    }
}
