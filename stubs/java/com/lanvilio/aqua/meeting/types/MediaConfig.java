package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's media config (aqua.meeting): which devices are on and which media are sent when a meeting starts.
 */
public class MediaConfig {
    private boolean mAudioDeviceOn;
    private boolean mAudioSendOn;
    private boolean mVideoDeviceOn;
    private boolean mVideoSendOn;

    public boolean getAudioDeviceOn() {
        return mAudioDeviceOn;
    }

    public void setAudioDeviceOn(boolean value) {
        mAudioDeviceOn = value;
    }

    public boolean getAudioSendOn() {
        return mAudioSendOn;
    }

    public void setAudioSendOn(boolean value) {
        mAudioSendOn = value;
    }

    public boolean getVideoDeviceOn() {
        return mVideoDeviceOn;
    }

    public void setVideoDeviceOn(boolean value) {
        mVideoDeviceOn = value;
    }

    public boolean getVideoSendOn() {
        return mVideoSendOn;
    }

    public void setVideoSendOn(boolean value) {
        mVideoSendOn = value;
    }
}
