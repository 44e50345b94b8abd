package com.lanvilio.call.step;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;

public class CheckNetworkStep extends AbsStep<Void, Void> {
    @Override
    Void execute(Void param) {
        super.execute(param);
        if (NetworkUtils.isUsingMobileNetwork(AppWrapper.getApp()) && ServiceManager.getSettingsService().enableTrafficNotice()) {
            mController.setMeetingState(MeetingState.PRE_MEETING);
            mController.setPreMeetingState(PreMeetingState.CHECK_NETWORK);
            mController.notifyMeetingStateChange();
            mController.notifyPreMeetingStateChange(3000, null);
            mController.getMeetingUI().showNetworkNoticeWindow();
        } else {
            CallIntent callIntent = mController.getCallIntent();
            // 按呼叫类型分发到入会或呼叫步骤
            switch (callIntent.getCallType()) {
                case -1:
                    YLogHelper.logE(CallUiController.TAG, "jumpCallActivity", "error: " + callIntent);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 12:
                    mController.nextStep(new JoinMeetingStep());
                    break;
                case 5:
                case 6:
                case 7:
                case 10:
                case 11:
                    mController.nextStep(new MakeCallStep());
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "CheckNetworkStep";
    }
}
