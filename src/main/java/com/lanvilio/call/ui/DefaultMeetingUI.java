/*
 * Default meeting-screen handlers: each callback either launches a call activity from the
 * application context or shows a toast, and the two waiting-window callbacks do nothing.
 */
package com.lanvilio.call.ui;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.CheckNetActivity;
import com.lanvilio.call.ExitMeetingActivity;
import com.lanvilio.call.InputPasswordActivity;
import com.lanvilio.call.MeetingCallActivity;
import com.lanvilio.call.PreviewActivity;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class DefaultMeetingUI implements IMeetingUIProxy {

    @Override
    public void showNetworkNoticeWindow() {
        CheckNetActivity.start(AppWrapper.getApp());
    }

    @Override
    public void showErrorDialog(BizCodeModel error) {
        int bizCode = error.getBizCode();
        // Codes 901375 and 901374 are dropped with no message, and 901309 gets the password-error
        // toast. Any other code opens the exit screen, unless the OEM setting turns meeting error
        // messages off.
        if (bizCode == 901375 || bizCode == 901374) {
            // 这两个错误码不做提示
        } else if (bizCode == 901309) {
            ToastUtil.toast(AppWrapper.getApp(), AppWrapper.getString(R.string.tk_password_error));
        } else {
            if (!Oem.getInstance().isNoMeetingErrorMessage()) {
                ExitMeetingActivity.start(AppWrapper.getApp(), error);
            }
        }
    }

    @Override
    public void showWaitingHostWindow() {
    }

    @Override
    public void showWaitingPremeetingWindow() {
    }

    @Override
    public void showMeetingCallWindow() {
        // Skips the start when the meeting call screen is already the top activity, so a repeated
        // call does not launch it again while it is showing.
        if (!(ActivityStackManager.getInstance().getTopActivity() instanceof MeetingCallActivity)) {
            MeetingCallActivity.start(AppWrapper.getApp());
        }
    }

    @Override
    public void showInputPasswordWindow() {
        InputPasswordActivity.start(AppWrapper.getApp());
    }

    @Override
    public void showPreviewWindow() {
        PreviewActivity.start(AppWrapper.getApp());
    }
}
