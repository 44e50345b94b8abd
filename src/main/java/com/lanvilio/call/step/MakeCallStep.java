/*
 * Places a phone call synchronously, based on the intent's call type: dial for 5, recall for 7,
 * joinTeams for 10. Types 6 and 11 are treated as already successful and make no service call. For
 * the service calls, a successful result becomes the active call. On failure it shows an error
 * dialog and sets the phone state to IDLE. If no meeting is active either, the call UI also
 * returns to IDLE and media is released. On success the result's call id becomes the active phone
 * id.
 */
package com.lanvilio.call.step;

import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.utils.FpsTotalManager;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.utils.PUtils;

/**
 * 拨打电话
 */
public class MakeCallStep extends AbsStep<Void, CallResult> {
    @Override
    CallResult execute(Void aVoid) {
        super.execute(null);
        mController.getPhoneUI().showPhoneCallWindow();
        CallResult callResult = new CallResult();
        CallIntent callIntent = mController.getCallIntent();
        int callType = callIntent.getCallType();
        switch (callType) {
            case 5:
                callResult = ServiceManager.getCallService().dial(callIntent.getNumber(), callIntent.getEnableVideo());
                if (callResult.isSuccess()) {
                    ServiceManager.getCallService().setActiveCall(callResult.getCallId());
                }
                break;
            case 7:
                // The intent's number is passed as both of recall's first two arguments.
                callResult = ServiceManager.getCallService().recall(callIntent.getNumber(), callIntent.getNumber(), callIntent.getEnableVideo());
                if (callResult.isSuccess()) {
                    ServiceManager.getCallService().setActiveCall(callResult.getCallId());
                }
                break;
            case 6:
            case 11:
                // A fresh result is marked successful, so the failure branch is skipped and
                // setActivePhoneId receives this object's call id.
                callResult = new CallResult();
                callResult.setSuccess(true);
                break;
            case 10:
                callResult = ServiceManager.getCallService().joinTeams(callIntent.getNumber(), callIntent.isOpenCamera(),callIntent.isOpenMic());
                if (callResult.isSuccess()) {
                    ServiceManager.getCallService().setActiveCall(callResult.getCallId());
                }
                break;
        }
        if (!callResult.isSuccess()) {
            mController.getPhoneUI().showErrorDialog(BizCodeModel.create(callResult.getBizCode(), callResult.getMsg()));
            mController.setPhoneState(PhoneState.IDLE);
            mController.notifyPhoneStateChange();
            // Returning the whole UI to IDLE and releasing media happen only when no meeting is
            // active, so a running meeting keeps its audio and capture.
            if (mController.getMeetingState() == MeetingState.IDLE) {
                mController.setCallUiState(CallUiState.IDLE);
                mController.notifyCallUiSate();
                releaseMedia();
            }
        } else {
            mController.setActivePhoneId(callResult.getCallId());
        }
        return callResult;

    }

    /**
     * Same release sequence as in JoinMeetingStep: audio, then screen capture, then the frame-rate
     * counter if that setting is on.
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
        // Sending is stopped only while capture is starting; clear runs regardless.
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()){
            PUtils.screenCaptureMenu("releaseScreenCaptureManager", "stop screen Capture");
            ScreenCaptureManager.stopShareSend();
        }
        ScreenCaptureManager.clear();
    }

    @Override
    public String toString() {
        return "MakeCallStep{}";
    }
}
