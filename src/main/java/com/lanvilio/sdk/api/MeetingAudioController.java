/*
 * Mutes the microphone through the active meeting's selfMute, or unmutes it by opening the mic for
 * the given activity through CallUiController; returns 200 either way.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.call.step.CallUiController;

public class MeetingAudioController implements IMeetingAudioController {

    @Override
    public int muteAudio(boolean isAudioMuted, Activity activity) {
        if (isAudioMuted) {
            CallUiController.getInstance().getActiveHandler().getMeeting().selfMute(null);
        } else {
            CallUiController.getInstance().openMic(activity, 0);
        }
        return 200;
    }
}
