/*
 * Decides whether the flow may go on to the network at once. On a mobile network with the traffic
 * notice enabled, it enters PRE_MEETING in the CHECK_NETWORK sub-state, notifies listeners, shows
 * the notice window and goes no further. Otherwise it dispatches by call type: meeting types go to
 * JoinMeetingStep, dial and incoming types go to MakeCallStep, an unknown type logs an error, and
 * any other type stops the flow.
 */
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
            // Both states are set before notifying, so each listener sees MeetingState and
            // PreMeetingState already updated.
            mController.setMeetingState(MeetingState.PRE_MEETING);
            mController.setPreMeetingState(PreMeetingState.CHECK_NETWORK);
            mController.notifyMeetingStateChange();
            // A null meeting id is passed, so the stored pre-meeting id becomes null.
            mController.notifyPreMeetingStateChange(3000, null);
            mController.getMeetingUI().showNetworkNoticeWindow();
        } else {
            CallIntent callIntent = mController.getCallIntent();
            // 按呼叫类型分发到入会或呼叫步骤
            switch (callIntent.getCallType()) {
                case CallIntent.TYPE_UNKNOW:
                    YLogHelper.logE(CallUiController.TAG, "jumpCallActivity", "error: " + callIntent);
                    break;
                case CallIntent.TYPE_MEETING_NOW:
                case CallIntent.TYPE_JOIN_MEETING_BY_NUMBER:
                case CallIntent.TYPE_JOIN_MEETING_BY_URL:
                case CallIntent.TYPE_JOIN_MEETING_OFFLINE:
                case CallIntent.TYPE_MEETING_NOW_FOR_REDIRECT:
                    mController.nextStep(new JoinMeetingStep());
                    break;
                case CallIntent.TYPE_DIAL:
                case CallIntent.TYPE_INCOMING:
                case CallIntent.TYPE_SIP_RECALL:
                case CallIntent.TYPE_JOIN_TEAMS:
                case CallIntent.TYPE_PUSH_INCOMING:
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
