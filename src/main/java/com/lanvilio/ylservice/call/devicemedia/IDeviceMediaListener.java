package com.lanvilio.ylservice.call.devicemedia;

/**
 * Events of the local devices: camera errors, mute and switch, microphone mute, screen capture
 * start and stop, audio recording errors. Told on the main thread.
 */
public interface IDeviceMediaListener {
    void onAudioRecordError();
    void onCameraError(String cameraId);
    void onCameraMuteChanged(boolean isMute);
    void onCameraSwitch(boolean isSuccess, boolean isFrontCamera, String errorDescription);
    void onMicMuteChanged(boolean isMute);
    void onScreenCaptureStart(boolean success);
    void onScreenCaptureStop();
}
