package com.lanvilio.ylservice.call.devicemedia;

import android.content.Intent;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.model.BizCodeModel;

import org.lanvilio.webrtc.EglBase;

/**
 * The local media devices, shared by every call: the camera (capture, mute, switch, choice), the
 * microphone capture and speaker choice, the screen capture for sharing, and the audio dump. Device
 * events go to the device media listeners on the main thread.
 */
public interface IMediaDeviceService {
    void addDeviceMediaListener(IDeviceMediaListener listener);

    void removeDeviceMediaListener(IDeviceMediaListener listener);

    /** The EGL holder every video view draws with. */
    EglBase getComEglBase();

    void initializeCameraCapture(CaptureSize size);

    void uninitializeCameraCapture();

    boolean isCameraInitialize();

    /** Captures at another size from now on. */
    void updateCameraSize(CaptureSize size);

    /** Mutes the camera and tells the device media listeners. */
    void setCameraMute(boolean mute);

    /** Mutes the camera; tells the device media listeners only when notify is true. */
    void setCameraMute(boolean mute, boolean notify);

    boolean isCameraMute();

    void switchCamera();

    boolean isFrontCamera();

    /** "1" the front camera, "0" the back one. */
    void setCurrentUsedCamera(String cameraId);

    void setCurrentUsedSpeaker(String speaker);

    void startAudioCapture();

    /** Applies the audio source that the settings hold. */
    void updateAudioSource();

    void startAudioDump();

    void stopAudioDump();

    /** Keeps the user's consent to capture the screen (the result data of the capture request). */
    void initScreenCaptureData(Intent data);

    void clearScreenCaptureData();

    /** Starts capturing the screen; fails without the user's consent. */
    void startScreenCapture(CallBack<Void, BizCodeModel> callBack);

    void stopScreenCapture();

    boolean isScreenCaptureStarting();

    void changeScreenCaptureFormat(boolean portrait);

    /** Saves the camera's current picture as a PNG file; success gives its path, failure why not. */
    void dumpCameraImage(CallBack<String, String> callBack);
}
