/*
 * Starts a prepared call. It first refreshes device info on a pool thread, then branches on the
 * call intent's call type. Meeting types set PRE_MEETING/LOADING and queue either a permission
 * check or a credential fetch. Phone types set the phone UI and queue a permission check, or, for
 * incoming calls, activate the incoming id and fall back to PhoneErrorStep when that fails. Any
 * unlisted call type gets only the device refresh.
 */
package com.lanvilio.call.step;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.utils.AudioDeviceUtil;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.Set;

public class PreparedStep extends AbsStep{

    @Override
    Void execute(Object o) {
        super.execute(null);
        CallIntent callIntent = mController.getCallIntent();
        // The refresh is posted to the thread pool, so device info may still be updating while the
        // branches below run.
        updateDeviceInfo();
        switch (callIntent.getCallType()) {
            // Types 1 and 12 go to CheckPermissionStep, while types 2, 3, 4 and 9 go to
            // GetCredentialStep. All of them set the same LOADING pre-meeting state.
            case 1:
            case 12:
                //开启语音通道
                VcAudioManager.getInstance().start();
                // UI 显示会议
                mController.setCallUiState(CallUiState.MEETING);
                mController.notifyCallUiSate();

                mController.setMeetingState(MeetingState.PRE_MEETING);
                mController.setPreMeetingState(PreMeetingState.LOADING);
                mController.notifyMeetingStateChange();
                // The LOADING notice carries a delay of 0 and an empty meeting id.
                mController.notifyPreMeetingStateChange(0, "");

                CheckPermissionStep checkPermissionStep = new CheckPermissionStep();
                mController.nextStep(checkPermissionStep);
                break;
            // Types 2 and 4 start audio and then fall through into the type 9 path, so type 9
            // alone skips VcAudioManager.start().
            case 2:
            case 4:
                VcAudioManager.getInstance().start();
            case 9:
                // UI 显示会议
                mController.setCallUiState(CallUiState.MEETING);
                mController.notifyCallUiSate();

                mController.setMeetingState(MeetingState.PRE_MEETING);
                mController.setPreMeetingState(PreMeetingState.LOADING);
                mController.notifyMeetingStateChange();
                mController.notifyPreMeetingStateChange(0, "");

                GetCredentialStep getCredentialStep = new GetCredentialStep();
                mController.nextStep(getCredentialStep);
                break;
            // Type 3 has the same effect as types 2 and 4: it starts audio, sets LOADING and
            // fetches credentials.
            case 3:
                //开启语音通道
                VcAudioManager.getInstance().start();

                mController.setCallUiState(CallUiState.MEETING);
                mController.notifyCallUiSate();

                mController.setMeetingState(MeetingState.PRE_MEETING);
                mController.setPreMeetingState(PreMeetingState.LOADING);
                mController.notifyMeetingStateChange();
                mController.notifyPreMeetingStateChange(0, "");

                mController.nextStep(new GetCredentialStep());
                break;
            // Types 5, 7 and 10 start audio and move to PHONE_PERMISSION_CHECK before the
            // permission step is queued.
            case 5:
            case 7:
            case 10:

                VcAudioManager.getInstance().start();

                mController.setCallUiState(CallUiState.PHONE);
                mController.notifyCallUiSate();

                mController.setPhoneState(PhoneState.PHONE_PERMISSION_CHECK);
                mController.notifyPhoneStateChange();

                mController.nextStep(new CheckPermissionStep());
                break;
            // Types 6 and 11 do not start audio. The phone window is shown and the incoming id is
            // made active on the controller before the call service is asked to activate it.
            case 6:
            case 11:
                // UI 显示音视频窗口
                mController.setCallUiState(CallUiState.PHONE);
                mController.notifyCallUiSate();

                mController.getPhoneUI().showPhoneCallWindow();

                mController.setActivePhoneId(callIntent.getIncomingId());
                mController.setPhoneState(PhoneState.PHONE_INCOMING);
                mController.notifyPhoneStateChange();

                // If the call service rejects the incoming id, PhoneErrorStep is queued with
                // 902404. That code is log-only there, and that step resets the phone state set
                // just above.
                if(!ServiceManager.getCallService().setActiveCall(callIntent.getIncomingId())) {
                    YLog.i("CallUiController", "finish Phone by not exist!");
                    PhoneErrorStep.Params params = new PhoneErrorStep.Params();
                    params.setBizCodeModel(BizCodeModel.create(902404));
                    mController.nextStep(new PhoneErrorStep(),params);
                }
                break;
            // Any other call type ends here with no UI change and no next step.
            default:
                break;
        }
        return null;
    }

    /**
     * Reads the audio device set on the calling thread. Camera, speaker and mic info and the
     * current camera are then set on a pool thread; finish ignores the null result.
     */
    public void updateDeviceInfo(){
        Set audioDevices =  VcAudioManager.getInstance().getAudioDevices();

        ThreadPool.post(new Job<Object>("CallUiController") {
            @Override
            public Object run() {
                AudioDeviceUtil.setDeviceCameraInfos();
                AudioDeviceUtil.setDeviceSpeakInfos(audioDevices);
                AudioDeviceUtil.setDeviceMicInfos();
                ServiceManager.getMediaDeviceService().setCurrentUsedCamera("1");
                return null;
            }

            @Override
            public void finish(Object result) {

            }
        });
    }

    @Override
    public String toString() {
        return "PreparedStep{}";
    }
}
