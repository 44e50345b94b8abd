/*
 * Shows a numeric password dialog as soon as the screen is created and hands the answer to
 * CallUiController. The dialog cannot be cancelled, so one of its two buttons must be pressed. The
 * left button exits the meeting and the right one passes on the typed text, and both close the
 * activity.
 */
package com.lanvilio.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.yltalk.R;

public class InputPasswordActivity extends YlCompatActivity implements ICallActivity {

    /**
     * Built once on first show and reused, so repeated calls never stack dialogs.
     */
    private YlAlertDialog mInputPasswordPop;

    /**
     * NEW_TASK lets a non-activity context start this screen.
     */
    public static void start(Context activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, InputPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        showPasswordWindow();
    }


    private void showPasswordWindow() {
        if (null == mInputPasswordPop) {
            // Input is a masked numeric password with a visibility toggle; cancelling is disabled
            // so back or outside taps cannot leave the screen without a choice.
            mInputPasswordPop = new YlAlertDialog.Builder(this)
                    .setDialogType(DialogType.INPUT_LEFT_RIGHT_BTN)
                    .setTitle(AppWrapper.getString(R.string.tk_password_pop_title))
                    .setInputHint(AppWrapper.getString(R.string.tk_password_pop_hint))
                    .setRightText(AppWrapper.getString(R.string.com_join))
                    .setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER)
                    .setEnableInputVisiableBtn(true)
                    .setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onLeftBtnClick(String inputText) {
                            // Dismissing before finish keeps the dialog from outliving its
                            // activity window.
                            mInputPasswordPop.dismiss();
                            CallUiController.getInstance().exitMeeting();
                            finish();
                        }

                        @Override
                        public void onRightBtnClick(String inputText) {
                            // The activity finishes before the password is handed on, so whatever
                            // CallUiController does next starts with this screen already closing.
                            mInputPasswordPop.dismiss();
                            finish();
                            CallUiController.getInstance().inputPassowrd(inputText);
                        }
                    })
                    .setCancelEnable(false)
                    .create();
        }

        // Guards against showing the same dialog twice if this is reached again.
        if (!mInputPasswordPop.isShowing()) {
            mInputPasswordPop.show();
        }
    }
}
