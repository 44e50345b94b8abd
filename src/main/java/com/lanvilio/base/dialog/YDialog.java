/*
 * Stores the title, message, button texts and listeners, and builds an AppCompat AlertDialog from
 * them only when show is called on a live activity. A button appears only when its text was set.
 * After show, each button's click handler is replaced by one that passes the view, the dialog and
 * the button constant to the stored listener.
 */
package com.lanvilio.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain alert with a title, a message and a positive and a negative button. A button click goes
 * to its listener, which decides whether to close the dialog.
 */
public class YDialog {
    private final Activity mActivity;
    private final CharSequence mContent;
    private final CharSequence mTitle;
    private CharSequence mPositiveText;
    private OnPositiveClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private OnNegativeClickListener mNegativeListener;
    private AlertDialog mDialog;

    public YDialog(Activity activity, CharSequence content, CharSequence title) {
        mActivity = activity;
        mContent = content;
        mTitle = title;
    }

    /**
     * The listener field is read at click time, so a later call changes who hears clicks on a
     * dialog already shown; the new text takes effect only on the next show.
     */
    public void setPositiveButton(CharSequence text, OnPositiveClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, OnNegativeClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
    }

    /**
     * @param cancelable whether back and a touch outside close the dialog
     */
    public void show(boolean cancelable) {
        // With no activity, or one that is finishing, nothing is built or shown, and mDialog keeps
        // its earlier value.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mContent)
                .setCancelable(cancelable);
        if (mPositiveText != null) {
            // A null listener still adds the button; its real handler is attached after show.
            builder.setPositiveButton(mPositiveText, null);
        }
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, null);
        }
        // Each show builds a fresh dialog and replaces mDialog.
        mDialog = builder.create();
        // Ties closing by an outside touch to the same flag that the builder uses for back.
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
        // Set after show so that a click does not close the dialog by itself.
        if (mPositiveText != null) {
            // getButton returns the buttons only once the dialog has been shown, which is why this
            // code runs after show.
            final View button = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveListener != null) {
                        mPositiveListener.positiveClickListener(v, mDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        }
        if (mNegativeText != null) {
            View button = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeListener != null) {
                        mNegativeListener.negativeClickListener(v, mDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
    }

    public interface OnPositiveClickListener {
        void positiveClickListener(View v, DialogInterface dialog, int which);
    }

    public interface OnNegativeClickListener {
        void negativeClickListener(View v, DialogInterface dialog, int which);
    }
}
