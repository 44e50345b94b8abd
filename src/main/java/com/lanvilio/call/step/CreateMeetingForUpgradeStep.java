/*
 * Turns the active call into a new meeting. It stops screen sharing and switches the camera to
 * meeting capture size. It then asks the active call, asynchronously, whether it is muted.
 * Everything else happens in that callback: a positive meeting id is recorded, the controller
 * moves to pre-meeting loading and the meeting window opens. A non-positive id or a failed mute
 * query both go to MeetingErrorStep with the same fixed business code.
 */
package com.lanvilio.call.step;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class CreateMeetingForUpgradeStep extends AbsStep<Void, Void>{
    @Override
    Void execute(Void aVoid) {
        super.execute(aVoid);
        ScreenCaptureManager.stopShareCapture();
        ServiceManager.getMediaDeviceService().updateCameraSize(CaptureSize.getMeetingCaptureSize());
        // execute returns null straight after this call, so the meeting is created later, inside
        // the callback, not when the step returns.
        ServiceManager.getActiveCall().getCall().isMute(new CallBack<Boolean, BizCodeModel>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                String username = ServiceManager.getAccountService().getCurUserName();
                String title = AppWrapper.getString(R.string.calllog_default_video_meetting_title, username);
                // isMute reports true when muted, so the meeting opens with the microphone on only
                // if the call was unmuted; the camera carries over in the same way.
                boolean openMic = !aBoolean;
                boolean openCamera = !ServiceManager.getMediaDeviceService().isCameraMute();
                int callId = ServiceManager.getCallService().getActiviteId();
                int meetingId = ServiceManager.getCallService().upgradeToMeeting(callId, title, openMic, openCamera);
                // upgradeToMeeting signals failure with a non-positive id, so an id of 0 or below
                // takes the error branch.
                if (meetingId > 0) {
                    mController.setActivieMeetingId(meetingId);
                    mController.setMeetingState(MeetingState.PRE_MEETING);
                    mController.setPreMeetingState(PreMeetingState.LOADING);
                    // Both states are set before either notification fires, so a listener handling
                    // the first notification already sees the matching pre-meeting state.
                    mController.notifyMeetingStateChange();
                    mController.notifyPreMeetingStateChange(0, "");
                    mController.getMeetingUI().showMeetingWindow();
                } else {
                    MeetingErrorStep.Params params = new MeetingErrorStep.Params();
                    params.setBizCodeModel(BizCodeModel.create(901320));
                    mController.nextStep(new MeetingErrorStep(), params);
                }
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                super.onFailure(bizCodeModel);
                // The mute query failed, so no meeting was requested; it reports the same business
                // code as a failed upgrade.
                MeetingErrorStep.Params params = new MeetingErrorStep.Params();
                params.setBizCodeModel(BizCodeModel.create(901320));
                mController.nextStep(new MeetingErrorStep(), params);
            }
        });
        return null;
    }

    @Override
    public String toString() {
        return "CreateMeetingForUpgradeStep{}";
    }
}
