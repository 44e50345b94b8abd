/*
 * Turns the local camera off or on for the meeting and requests a camera snapshot. Turning it off
 * goes to the active handler's meeting directly, while turning it on goes through
 * CallUiController.openCamera with the caller's Activity. Both paths return 200, and the snapshot
 * result arrives only through the callback.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;

public class MeetingVideoController implements IMeetingVideoController {

    @Override
    public int muteVideo(boolean isMute, Activity from) {
        if (isMute) {
            CallUiController.getInstance().getActiveHandler().getMeeting().selfSetVideoOff(null);
        } else {
            CallUiController.getInstance().openCamera(from);
        }
        return 200;
    }

    @Override
    public void dumpCameraImage(CallBack<String, String> result) {
        ServiceManager.getMediaDeviceService().dumpCameraImage(result);
    }

}
