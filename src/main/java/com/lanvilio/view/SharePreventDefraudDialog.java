/*
 * Shows a title-less dialog on a transparent window background before a screen share. Cancel only
 * dismisses it. Confirm first turns the reminder setting off through the settings service when the
 * don't-remind box is checked, then dismisses and calls the listener if one was set, so confirm
 * with no listener only closes the dialog.
 */
package com.lanvilio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.CheckBox;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

/**
 * Warns, before the screen is shared, that fraudsters ask people to share their screens. Going on
 * starts the share; "don't remind me" turns the warning off for later shares.
 */
public class SharePreventDefraudDialog extends Dialog {

    public interface OnClickListener {
        void onConfirmClick();
    }

    private OnClickListener mClickListener;
    private final CheckBox mDontRemindCheck;

    public SharePreventDefraudDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tk_share_prevent_defraud_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDontRemindCheck = findViewById(R.id.defraud_dont_remind);
        findViewById(R.id.defraud_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.defraud_confirm).setOnClickListener(v -> {
            if (mDontRemindCheck.isChecked()) {
                ServiceManager.getSettingsService().setShowSharePreventDefraud(false);
            }
            // Dismissing before the callback means the listener starts its work with the dialog
            // already closing.
            dismiss();
            if (mClickListener != null) {
                mClickListener.onConfirmClick();
            }
        });
    }

    public void setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }
}
