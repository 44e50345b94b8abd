package com.lanvilio.call.audio;

import android.content.Context;
import android.media.AudioManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * The voice-call volume during a call: the level the user had on each device is kept and set again
 * when the call audio moves to that device; stop puts back the level from before the call.
 */
public class AudioVolumeManager {
    private static final String TAG = "AudioVolumeManager";
    private AudioManager mAudioManager;
    private int mVolumeBeforeCall = -1;
    private final int[] mDeviceVolumes = new int[AudioDevice.values().length];
    private AudioDevice mCurrentDevice = AudioDevice.NONE;

    public static AudioVolumeManager create() {
        return new AudioVolumeManager();
    }

    private AudioVolumeManager() {
        mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
        java.util.Arrays.fill(mDeviceVolumes, -1);
    }

    public void start() {
        mVolumeBeforeCall = getVoiceCallVolume();
        java.util.Arrays.fill(mDeviceVolumes, -1);
        mCurrentDevice = AudioDevice.NONE;
    }

    public void stop() {
        if (mVolumeBeforeCall >= 0) {
            setVoiceCallVolume(mVolumeBeforeCall);
        }
        mVolumeBeforeCall = -1;
    }

    /**
     * Keeps the level of the device the audio leaves and sets the level last used on the new one.
     */
    public void updateVolume(AudioDevice device) {
        if (device == null || device == mCurrentDevice) {
            return;
        }
        if (mCurrentDevice != AudioDevice.NONE) {
            mDeviceVolumes[mCurrentDevice.ordinal()] = getVoiceCallVolume();
        }
        mCurrentDevice = device;
        int saved = mDeviceVolumes[device.ordinal()];
        if (saved >= 0) {
            setVoiceCallVolume(saved);
        }
        YLog.i(TAG, "updateVolume " + device + " " + getVoiceCallVolume());
    }

    /**
     * Forgets the level kept for the device and sets the level from before the call on it.
     */
    public void resetCurVolume(AudioDevice device) {
        if (device != null) {
            mDeviceVolumes[device.ordinal()] = -1;
        }
        if (mVolumeBeforeCall >= 0) {
            setVoiceCallVolume(mVolumeBeforeCall);
        }
    }

    /**
     * Turns the voice-call volume down to the lowest level the stream allows.
     */
    public void audioMute() {
        setVoiceCallVolume(getMinVolume());
    }

    public int getVoiceCallVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public boolean isMinVolume(int volume) {
        return volume <= getMinVolume();
    }

    private int getMinVolume() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return mAudioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
        }
        return 0;
    }

    private void setVoiceCallVolume(int volume) {
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
        } catch (SecurityException e) {
            YLog.e(TAG, "setVoiceCallVolume " + e.getLocalizedMessage());
        }
    }
}
