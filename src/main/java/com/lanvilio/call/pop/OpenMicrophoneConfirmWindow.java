/*
 * Keeps one alert dialog per instance, built on the first show() and reused afterwards. show()
 * records the host's token, shows the dialog if it is not up yet and restarts the timeout; hide()
 * cancels the timeout and dismisses the dialog. The right button stores the latest token as the
 * audio token in CallUiController before turning the microphone on, and the left button only
 * closes.
 */
package com.lanvilio.call.pop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.yltalk.R;

/**
 * Asks the user whether to turn the microphone on when the host invites it. Accepting turns it on with
 * the host's token; the question goes away by itself after the given timeout (seconds).
 */
public class OpenMicrophoneConfirmWindow {
    private final Context mContext;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where the dialog is
     * dismissed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private YlAlertDialog mDialog;
    /**
     * Each show() overwrites it, and the button reads the field at tap time, so accepting uses the
     * latest invitation's token even though the dialog was built on an earlier one.
     */
    private String mParam;

    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public OpenMicrophoneConfirmWindow(Context context) {
        mContext = context;
    }

    public void show(String param, int confirmTimeout) {
        mParam = param;
        if (mDialog == null) {
            mDialog = new YlAlertDialog.Builder(mContext)
                    .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                    .setContent(AppWrapper.getString(R.string.tk_host_invite_open_microphone))
                    .setRightText(AppWrapper.getString(R.string.tk_open_microphone))
                    .setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onLeftBtnClick(String text) {
                            hide();
                        }

                        @Override
                        public void onRightBtnClick(String text) {
                            hide();
                            // The token must be in place before openMic runs.
                            CallUiController.getInstance().mAudioToken = mParam;
                            // The context is cast to Activity here, so a context that is not an
                            // Activity fails only when the button is tapped.
                            CallUiController.getInstance().openMic((Activity) mContext, null, true, 768);
                        }
                    })
                    .setCancelEnable(false)
                    .create();
        }
        // A repeat invitation while the dialog is up shows no second dialog; only the token and
        // the timer change.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // A pending timeout is dropped first, so the timer restarts from the latest invitation; a
        // timeout of 0 or less sets no timer, and the dialog stays until answered.
        mHandler.removeCallbacks(mTimeoutTask);
        if (confirmTimeout > 0) {
            // The long literal makes the multiply long: 20 seconds becomes 20000 ms, and large
            // counts can't overflow int.
            mHandler.postDelayed(mTimeoutTask, confirmTimeout * 1000L);
        }
    }

    public void hide() {
        // Also run by the timer and both buttons; before the first show() mDialog is null and only
        // the timer is cleared.
        mHandler.removeCallbacks(mTimeoutTask);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
