/*
 * Maps the local user's camera and microphone state to menu states, and turns menu clicks into
 * mute, unmute, hand-raise and camera calls. Each status getter takes the meeting path when the
 * meeting handler reports isInit(). Otherwise it falls back to the phone call's session and the
 * media device service. The click handlers act on a status value, meant to be the one the matching
 * getter last returned, so the UI reads the status and passes it back. Opening the camera or mic,
 * including any token, is delegated to CallUiController.
 */
package com.lanvilio.call.action;

import android.app.Activity;
import android.content.res.Configuration;

import com.lanvilio.PermissionUtils;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.call.impl.media.MicEnergyLevel;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingTypes;
import com.lanvilio.ylservice.model.BizCodeModel;

public class MediaAction extends BaseAction {
    private static final String TAG = "MediaAction";

    /**
     * GONE hides the button, DENIED means the system permission is missing, and MUTE or UNMUTE
     * reflect whether video is being sent.
     */
    public enum CameraStatus {
        VISIBLE, GONE, MUTE, UNMUTE, DENIED,
    }

    public enum MicStatus {
        GONE, MUTE, UNMUTE, HAND_UP, HAND_DOWN, DENIED,
    }

    /**
     * In a meeting it returns GONE when there is no self info, self is in the lobby, or self is an
     * audience or invalid-role member of a webinar. Otherwise it returns DENIED without camera
     * permission, UNMUTE while sending video, and MUTE when not. Example: a webinar audience
     * member gets GONE even with permission granted.
     */
    public CameraStatus getCameraMenuStatus() {

        if (getMeeting().isInit()) {

            MeetingMemberInfo selfInfo = getMeeting().selfGetInfo();

            YLog.i(TAG, "getCameraMenuStatus " + selfInfo);

            // selfInfo is null-checked before reading its role; a null info falls through to GONE
            // below.
            boolean audience = selfInfo != null &&
                    (MeetingMemberRole.AUDIENCE.equals(selfInfo.getRole()) || MeetingMemberRole.INVALID.equals(selfInfo.getRole()));
            boolean webinar = MeetingTypes.WEBINAR.equals(getMeeting().getMeetingType());
            if (selfInfo != null && !selfInfo.getInLobby() && !(audience && webinar)) {

                if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                    return CameraStatus.DENIED;
                }

                if (selfInfo.getVideoSendOn()) {
                    return CameraStatus.UNMUTE;
                }

                return CameraStatus.MUTE;
            } else {
                return CameraStatus.GONE;
            }
        } else {
            CallSession session = getPhone().getSession();

            if (session == null) {
                YLog.e(TAG, "updateCameraMenu callsession is null!");
                return CameraStatus.GONE;
            }

            // Permission only matters for video-enabled sessions, so an audio-only call reports
            // GONE rather than DENIED.
            if (session.isEnableVideo() && !PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                return CameraStatus.DENIED;
            }

            // On the phone path the menu follows the device-level camera mute flag, not the
            // session.
            if (session.isEnableVideo()) {
                YLog.i(TAG, "updateCameraMenu: isCameraMute=" + ServiceManager.getMediaDeviceService().isCameraMute());

                if (ServiceManager.getMediaDeviceService().isCameraMute()) {
                    return CameraStatus.MUTE;
                } else {
                    return CameraStatus.UNMUTE;
                }
            } else {
                return CameraStatus.GONE;
            }
        }
    }

    /**
     * Conditions are tested in order: lobby or no info gives GONE, then missing audio permission
     * DENIED, raised hand HAND_UP, sending audio UNMUTE. A muted attendee in hand-up speak mode,
     * or any muted audience member, gets HAND_DOWN, meaning the button raises a hand. Everyone
     * else gets MUTE. Outside a meeting the mic button is hidden.
     */
    public MicStatus getMicMenuStatus() {

        if (getMeeting().isInit()) {

            MeetingMemberInfo selfInfo = getMeeting().selfGetInfo();

            if (selfInfo == null || selfInfo.getInLobby()) {

                return MicStatus.GONE;

            } else if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {

                return MicStatus.DENIED;

            } else if (selfInfo.getHandingUp()) {

                return MicStatus.HAND_UP;

            } else if (selfInfo.getAudioSendOn()) {

                return MicStatus.UNMUTE;

            } else if ((MeetingSpeakMode.HAND_UP.equals(getMeeting().getMeetingSpeakMode()) &&
                    MeetingMemberRole.ATTENDEE.equals(selfInfo.getRole())) ||
                    MeetingMemberRole.AUDIENCE.equals(selfInfo.getRole())
            ) {

                return MicStatus.HAND_DOWN;

            } else {

                return MicStatus.MUTE;

            }
        } else {
            return MicStatus.GONE;
        }
    }

    /**
     * Acts as the inverse of the shown status: UNMUTE mutes, MUTE and DENIED open the mic with
     * request code 1024, HAND_UP lowers the hand and HAND_DOWN raises it. GONE has no case and
     * does nothing.
     */
    public void clickMicMute(Activity act, MicStatus micStatus, CallBack<Void, BizCodeModel> callBack) {
        if (micStatus == null) {
            YLog.e(TAG, "clickMicMute status is null!");
            return;
        }

        // Read once before the switch; the two hand cases log and return when no meeting is
        // initialised.
        boolean isMeetingInit = getMeeting().isInit();
        switch (micStatus) {
            case UNMUTE:
                mute(callBack);
                break;
            case MUTE:
                unmute(act, callBack, 1024);
                break;
            case DENIED:
                // No callback is passed on this path, so callBack is not invoked for DENIED.
                CallUiController.getInstance().openMic(act, 1024);
                break;
            case HAND_UP:
                if (!isMeetingInit) {
                    YLog.e(TAG, "HAND_UP when not meeting");
                    return;
                }
                getMeeting().selfCancelHandUp(callBack);
                break;
            case HAND_DOWN:
                if (!isMeetingInit) {
                    YLog.e(TAG, "HAND_DOWN when not meeting");
                    return;
                }
                getMeeting().selfHandUp(callBack);
                break;
        }
    }

    /**
     * UNMUTE turns the camera off, MUTE turns it on, DENIED asks the controller to open the
     * camera, and GONE does nothing. A null status returns silently.
     */
    public void clickCameraMute(Activity act, CameraStatus cameraStatus, CallBack<Void, BizCodeModel> callBack) {
        if (cameraStatus == null) {
            return;
        }

        switch (cameraStatus) {
            case UNMUTE:
                setCameraOff(callBack);
                break;
            case MUTE:
                setCameraOn(act, callBack);
                break;
            case DENIED:
                CallUiController.getInstance().openCamera(act);
                break;
            case GONE:
            default:

                break;
        }
    }

    /**
     * A meeting mutes the member through the meeting handler; otherwise the phone call itself is
     * muted.
     */
    public void mute(CallBack<Void, BizCodeModel> callBack) {
        if (getMeeting().isInit()) {
            getMeeting().selfMute(callBack);
        } else {
            getPhone().mute(callBack);
        }
    }

    public void unmute(Activity act, CallBack<Void, BizCodeModel> callBack, int requestCode) {
        CallUiController.getInstance().openMic(act, callBack, requestCode);
    }

    /**
     * The token is stored on the controller before openMic runs, so that call can pick it up.
     */
    public void unmute(Activity act, String audioToken, CallBack<Void, BizCodeModel> callBack, int requestCode) {
        CallUiController.getInstance().mAudioToken = audioToken;
        unmute(act, callBack, requestCode);
    }

    public void setCameraOn(Activity act, CallBack<Void, BizCodeModel> callBack) {
        CallUiController.getInstance().openCamera(act, callBack);
    }

    /**
     * Same ordering as the mic overload: the camera token is set on the controller first.
     */
    public void setCameraOn(Activity act, String cameraToken, CallBack<Void, BizCodeModel> callBack) {
        CallUiController.getInstance().mCameraToken = cameraToken;
        setCameraOn(act, callBack);
    }

    /**
     * The device camera is muted first, then the meeting or phone handler is told to stop sending
     * video. The meeting path uses the two-argument setCameraMute with false.
     */
    public void setCameraOff(CallBack<Void, BizCodeModel> callBack) {
        if (getMeeting().isInit()) {
            ServiceManager.getMediaDeviceService().setCameraMute(true, false);
            getMeeting().selfSetVideoOff(callBack);
        } else {
            ServiceManager.getMediaDeviceService().setCameraMute(true);
            getPhone().setVideoOff(callBack);
        }
    }

    /**
     * Raw energy is bucketed as follows: zero or below is LEVEL_0, 1–19 LEVEL_1, 20–39 LEVEL_2,
     * 40–59 LEVEL_3, and 60 or more LEVEL_4. Example: 45 fails the <40 test, passes <60, and
     * yields LEVEL_3.
     */
    public MicEnergyLevel getMicEnergyLevel() {
        int energy = getMedia().getMicEnergy();
        if (energy <= 0) {
            return MicEnergyLevel.LEVEL_0;
        } else if (energy < 20) {
            return MicEnergyLevel.LEVEL_1;
        } else if (energy < 40) {
            return MicEnergyLevel.LEVEL_2;
        } else if (energy < 60) {
            return MicEnergyLevel.LEVEL_3;
        } else {
            return MicEnergyLevel.LEVEL_4;
        }
    }

    /**
     * Static, so it works on the globally active call rather than tracked ids. A running screen
     * capture is reformatted for every call type. The share and video portrait-mode flags are set
     * only when no meeting is initialised.
     */
    public static void updateDeviceOrientation() {
        Configuration config = AppWrapper.getResources().getConfiguration();
        boolean bscreen = Configuration.ORIENTATION_PORTRAIT == config.orientation;

        //共享(如果正在共享，需要立即更改共享方向)
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            ServiceManager.getMediaDeviceService().changeScreenCaptureFormat(bscreen);
        }

        if (ServiceManager.getActiveCall().getMeeting().isInit()) {
            return;
        }

        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            ServiceManager.getCallService().enableSharePortraitMode(bscreen);
        }
        // With the camera muted, video portrait mode is switched off whatever the orientation.
        if (ServiceManager.getMediaDeviceService().isCameraMute()) {
            ServiceManager.getCallService().enableVideoPortraitMode(false);
        } else {
            ServiceManager.getCallService().enableVideoPortraitMode(bscreen);
        }
    }
}
