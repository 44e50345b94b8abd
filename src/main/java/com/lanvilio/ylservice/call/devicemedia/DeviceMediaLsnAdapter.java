/*
 * Do-nothing bodies for the device media events, so a subclass overrides only those it needs.
 */
package com.lanvilio.ylservice.call.devicemedia;

/**
 * An IDeviceMediaListener that ignores every event.
 */
public class DeviceMediaLsnAdapter implements IDeviceMediaListener {
    @Override
    public void onAudioRecordError() {
    }

    @Override
    public void onCameraError(String cameraId) {
    }

    @Override
    public void onCameraMuteChanged(boolean isMute) {
    }

    /**
     * MediaDeviceService passes an empty errorDescription when isSuccess is true.
     */
    @Override
    public void onCameraSwitch(boolean isSuccess, boolean isFrontCamera, String errorDescription) {
    }

    @Override
    public void onMicMuteChanged(boolean isMute) {
    }

    @Override
    public void onScreenCaptureStart(boolean success) {
    }

    @Override
    public void onScreenCaptureStop() {
    }
}
