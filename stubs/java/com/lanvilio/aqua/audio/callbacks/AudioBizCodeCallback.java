package com.lanvilio.aqua.audio.callbacks;

/**
 * Stand-in for the native core's AudioBizCodeCallback: the answer to an audio request, on the
 * core's thread.
 */
public class AudioBizCodeCallback {

    public void onAudioBizCodeCallback(int bizCode, String message) {
    }
}
