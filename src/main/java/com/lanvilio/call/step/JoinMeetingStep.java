/*
 * Joins or creates a meeting synchronously once credentials are ready. It shows the meeting
 * window, sets TRY_JOIN_MEETING and calls the call-service method chosen by the intent's call
 * type. The intent's credential is cleared afterwards, whatever the outcome. On failure it opens
 * MeetingErrorStep with the returned code and message, and releases media only when no phone call
 * is in progress. On success it records the call id as the active meeting if none is set, and for
 * type 9 transfers the upgraded phone call into the meeting.
 */
package com.lanvilio.call.step;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.utils.FpsTotalManager;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.utils.PUtils;

// 入会或者创建会议
public class JoinMeetingStep extends AbsStep<Void, CallResult> {

    @Override
    CallResult execute(Void aVoid) {
        super.execute(null);
        mController.getMeetingUI().showMeetingWindow();
        CallIntent callIntent = mController.getCallIntent();
        mController.setMeetingState(MeetingState.TRY_JOIN_MEETING);
        mController.notifyMeetingStateChange();

        // A call type that matches no case keeps this default object, and its own success flag
        // then decides which branch below runs.
        CallResult callResult = new CallResult();
        boolean openCamera = callIntent.isOpenCamera();
        int callType = callIntent.getCallType();
        // Types 1 and 12 create meetings from the invited model and subject; types 2, 3, 4 and 9
        // join with the credential, and only type 3 passes an invitation transaction id.
        switch (callType) {
            case 1:
                callResult = ServiceManager.getCallService().createMeeting(callIntent.getInvitedModel(), callIntent.getSubjectName(), openCamera, callIntent.isOpenMic(), callIntent.isCameraAvailable(), callIntent.isMicAvailable());
                break;
            case 2:
                callResult = ServiceManager.getCallService().joinMeeting(callIntent.getCredential(), callIntent.getDisplayName(), "", openCamera, callIntent.isOpenMic(), callIntent.isCameraAvailable(), callIntent.isMicAvailable());
                break;
            case 3:
                CredentialModel credentialModel = callIntent.getCredential();
                callResult = ServiceManager.getCallService().joinMeeting(credentialModel, callIntent.getDisplayName(), callIntent.getInvitetransid(), openCamera, callIntent.isOpenMic(), callIntent.isCameraAvailable(), callIntent.isMicAvailable());
                break;
            case 4:
            case 9: //语音升级为会议
                callResult = ServiceManager.getCallService().joinMeeting(callIntent.getCredential(), callIntent.getDisplayName(), "",openCamera, callIntent.isOpenMic(),callIntent.isCameraAvailable(), callIntent.isMicAvailable());
                break;
            case 12:
                callResult = ServiceManager.getCallService().createMeeting2(callIntent.getInvitedModel(), callIntent.getSubjectName(), callIntent.isOpenCamera(),callIntent.isOpenMic(),callIntent.isCameraAvailable(), callIntent.isMicAvailable());
                if (callResult.isSuccess()){
                    //语音会议surface设置
                    ServiceManager.getCallService().setActiveCall(callResult.getCallId());
                }
                break;
        }
        // 清空
        mController.getCallIntent().setCredential(null);
        if (!callResult.isSuccess()) {
            MeetingErrorStep.Params params = new MeetingErrorStep.Params();
            params.setBizCodeModel(BizCodeModel.create(callResult.getBizCode(), callResult.getMsg()));
            mController.nextStep(new MeetingErrorStep(), params);
            // Audio and capture are left running while a phone call is still active, since that
            // call may be using them.
            if(mController.getPhoneState() == PhoneState.IDLE) {
                releaseMedia();
            }
        } else if (mController.getActivieMeetingId() == -1) {
            mController.setActivieMeetingId(callResult.getCallId());
            ServiceManager.getCallService().setActiveCall(callResult.getCallId());
            if(callIntent.getCallType() == 9){
                // Moves the original phone call, whose id JoinMeetingForUpgradeStep stored on the
                // intent, into the newly joined meeting.
                ServiceManager.getCallService().transferToMeeting(callIntent.getBeUpgradedPhoneId(), callResult.getCallId());
            }
        } else {
            YLog.e("CallUiController", "JoinMeetingStep err when current meetingId is " + mController.getActivieMeetingId());
        }
        return callResult;
    }

    /**
     * Stops the audio manager and screen capture; the frame-rate counter is stopped only when the
     * resolution/fps setting is on.
     */
    public void releaseMedia() {
        releaseAudioDeviceManager();
        releaseScreenCaptureManager();
        if (ServiceManager.getSettingsService().isResolutionFpsOpen()){
            FpsTotalManager.getInstance().stop();
        }
    }

    public void releaseAudioDeviceManager() {
        VcAudioManager.getInstance().stop();
    }

    public void releaseScreenCaptureManager() {
        // Sending is stopped only while capture is starting, but clear runs in every case.
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()){
            PUtils.screenCaptureMenu("releaseScreenCaptureManager", "stop screen Capture");
            ScreenCaptureManager.stopShareSend();
        }
        ScreenCaptureManager.clear();
    }

    @Override
    public String toString() {
        return "JoinMeetingStep{}";
    }
}
