package com.lanvilio.sdk.api;

import android.app.Activity;

public interface IMeetingAudioController {

    /**
     * Mutes or unmutes the own microphone in the active meeting; unmuting needs the activity
     * for the microphone permission.
     */
    int muteAudio(boolean isAudioMuted, Activity activity);
}
