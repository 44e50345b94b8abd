/*
 * Shows a business error as an alert dialog over a transparent, undimmed activity. start puts the
 * error code and title into the Intent. onCreateCustom sets up the window and shows a dialog whose
 * text comes from ErrorUtils.getBizCodeMessage, and dismissing the dialog finishes the activity.
 */
package com.lanvilio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.module.common.utils.ErrorUtils;

/**
 * 用来显示dialog 提示
 */
public class MsgDialogActivity extends YlCompatActivity {
    private static final String KEY_ERROR_CODE = "ERROR_CODE";
    private static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";

    public static void start(Context context, int errorCode) {
        // Passes an empty title rather than null.
        start(context, errorCode, "");
    }

    public static void start(Context context, int errorCode, String title) {
        // An error code of 0 starts nothing, so no dialog appears.
        if (errorCode == 0) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, MsgDialogActivity.class);
        intent.putExtra(KEY_ERROR_CODE, errorCode);
        intent.putExtra(KEY_DIALOG_TITLE, title);
        // NEW_TASK allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background with zero dim leaves only the dialog visible over the previous
        // screen.
        getWindow().setDimAmount(0.0f);
        showMsgDialog();
    }

    private void showMsgDialog() {
        // Falls back to -1 when the extra is missing; start never sends 0, since it returns early
        // for that code.
        int errorCode = getIntent().getIntExtra(KEY_ERROR_CODE, -1);
        String title = getIntent().getStringExtra(KEY_DIALOG_TITLE);

        new YlAlertDialog.Builder(this)
                .setDialogType(DialogType.TITLE_CONTENT_BOTTOM_BTN)
                .setTitle(title)
                .setContent(ErrorUtils.getBizCodeMessage(errorCode))
                .setListener(new OnDialogClickListener.DefaultLisener() {
                    @Override
                    public void onDialogDismiss(DialogInterface dialog) {
                        // Finishing here stops an empty transparent activity from staying on top
                        // once the dialog is gone.
                        MsgDialogActivity.this.finish();
                    }

                }).create()
                .show();
    }
}
