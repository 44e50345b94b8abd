/*
 * Moves a phone call into an existing meeting. It stops sharing and switches the camera size, then
 * queries the mute state asynchronously. In the callback it builds a fresh CallIntent with call
 * type 9, the target number and password, and the id of the phone call being upgraded. That intent
 * replaces the controller's intent, the state moves to meeting pre-loading, and the flow continues
 * at GetCredentialStep. For type 9 that step goes on to JoinMeetingStep, which transfers the phone
 * call into the meeting.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;

/**
 * 升级为会议，会议参数设置为原来会议的参数
 */
public class JoinMeetingForUpgradeStep extends AbsStep<JoinMeetingForUpgradeStep.Params, Void>{

    @Override
    Void execute(Params params) {
        super.execute(params);
        ScreenCaptureManager.stopShareCapture();
        ServiceManager.getMediaDeviceService().updateCameraSize(CaptureSize.getMeetingCaptureSize());
        ServiceManager.getActiveCall().getCall().isMute(new GeneralCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                boolean openMic = !aBoolean;
                // A new intent is built rather than editing the current one, so no credential or
                // other field from the phone call carries over.
                CallIntent callIntent = new CallIntent();
                callIntent.setOpenMic(openMic);
                callIntent.setOpenCamera(!ServiceManager.getMediaDeviceService().isCameraMute());
                // Call type 9 makes GetCredentialStep skip the permission check and makes
                // JoinMeetingStep transfer the phone call once joined.
                callIntent.setCallType(9);
                callIntent.setNumber(params.number);
                callIntent.setPassword(params.password);
                callIntent.setBeUpgradedPhoneId(params.phoneId);
                mController.updateCallIntent(callIntent);
                mController.setCallUiState(CallUiState.MEETING);
                mController.notifyCallUiSate();
                mController.setMeetingState(MeetingState.PRE_MEETING);
                mController.setPreMeetingState(PreMeetingState.LOADING);
                mController.nextStep(new GetCredentialStep());
            }
        });
        return null;
    }

    @Override
    public String toString() {
        return "JoinMeetingForUpgradeStep{}";
    }

    /**
     * Fields are set directly by callers in this package; phoneId is the call that JoinMeetingStep
     * later passes to transferToMeeting.
     */
    public static class Params {
        int phoneId;
        String number;
        String password;
    }

}
