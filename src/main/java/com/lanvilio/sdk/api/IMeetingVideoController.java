package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.base.callback.CallBack;

public interface IMeetingVideoController {

    /**
     * Turns the own camera off or on in the active meeting; turning it on needs the activity.
     */
    int muteVideo(boolean isMute, Activity from);

    /**
     * Saves a camera picture; the callback gets its file path.
     */
    void dumpCameraImage(CallBack<String, String> result);
}
