/*
 * Wraps the core's static Media calls for camera, microphone, speaker, screen capture and audio
 * dump, adding logs and listener notices. Methods that change device state build a Notice and post
 * it to the main handler, which replays it over the listeners registered when it runs. Besides the
 * listeners, the only local state is the screen-capture consent Intent, which
 * initScreenCaptureData must set before startScreenCapture can succeed, and an EglBase created on
 * first request. release stops the screen capture before freeing the camera.
 */
package com.lanvilio.ylservice.call.devicemedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.lanvilio.aqua.media.Media;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.impl.framedispatch.VideoFrameDispatcher;
import com.lanvilio.ylservice.model.BizCodeModel;

import org.lanvilio.webrtc.EglBase;
import org.lanvilio.webrtc.VideoFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local media devices over the core's media module. Device events are told to the listeners
 * on the main thread.
 */
public class MediaDeviceService implements IMediaDeviceService {
    private static final String TAG = "MediaDeviceService";
    /** A screen capture started without the user's consent. */
    private static final int BIZCODE_NO_CAPTURE_CONSENT = 902601;

    /**
     * A copy-on-write list lets listeners be added or removed from any thread while the main
     * thread iterates.
     */
    private final List<IDeviceMediaListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final CallBackHelper mCallBackHelper = CallBackHelper.create(TAG);
    private EglBase mEglBase;
    private Intent mScreenCaptureData;

    /**
     * One listener call as a value, so notifyListeners can post any event the same way.
     */
    private interface Notice {
        void tell(IDeviceMediaListener listener);
    }

    /**
     * The listener snapshot is taken when the posted Runnable runs, not when it is posted.
     */
    private void notifyListeners(Notice notice) {
        mMainHandler.post(() -> {
            for (IDeviceMediaListener listener : mListeners) {
                notice.tell(listener);
            }
        });
    }

    @Override
    public void addDeviceMediaListener(IDeviceMediaListener listener) {
        // Null and duplicate listeners are skipped, so each registered listener is told once per
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeDeviceMediaListener(IDeviceMediaListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public synchronized EglBase getComEglBase() {
        if (mEglBase == null) {
            mEglBase = EglBase.create();
        }
        return mEglBase;
    }

    @Override
    public void initializeCameraCapture(CaptureSize size) {
        YLog.i(TAG, "initializeCameraCapture " + size);
        Media.initializeCamera(size.getWidth(), size.getHeight());
    }

    @Override
    public void uninitializeCameraCapture() {
        YLog.i(TAG, "uninitializeCameraCapture");
        Media.uninitializeCamera();
    }

    @Override
    public boolean isCameraInitialize() {
        return Media.isCameraInitialized();
    }

    @Override
    public void updateCameraSize(CaptureSize size) {
        YLog.i(TAG, "updateCameraSize " + size);
        Media.setCaptureSize(size.getWidth(), size.getHeight());
    }

    @Override
    public void setCameraMute(boolean mute) {
        setCameraMute(mute, true);
    }

    @Override
    public void setCameraMute(boolean mute, boolean notify) {
        YLog.i(TAG, "setCameraMute " + mute + ", notify " + notify);
        Media.setCameraMute(mute);
        if (notify) {
            notifyListeners(listener -> listener.onCameraMuteChanged(mute));
        }
    }

    @Override
    public boolean isCameraMute() {
        return Media.isCameraMute();
    }

    @Override
    public void switchCamera() {
        // The front state is read after the switch, so it reports the camera now in use.
        boolean success = Media.switchCamera();
        boolean front = Media.isFrontCamera();
        YLog.i(TAG, "switchCamera " + success + ", front " + front);
        notifyListeners(listener -> listener.onCameraSwitch(success, front, success ? "" : "the camera is not capturing"));
    }

    @Override
    public boolean isFrontCamera() {
        return Media.isFrontCamera();
    }

    @Override
    public void setCurrentUsedCamera(String cameraId) {
        Media.setCurrentCamera(cameraId);
    }

    @Override
    public void setCurrentUsedSpeaker(String speaker) {
        YLog.i(TAG, "setCurrentUsedSpeaker " + speaker);
        Media.setCurrentSpeaker(speaker);
    }

    @Override
    public void startAudioCapture() {
        Media.startAudioCapture();
    }

    @Override
    public void updateAudioSource() {
        // The settings are read on each call, so this must be called again after the setting
        // changes.
        Media.setAudioSource(ServiceManager.getSettingsService().getAudioSource());
    }

    /** Dumps the audio of the calls to a file in the app's files folder. */
    @Override
    public void startAudioDump() {
        // The current millis in the name gives each dump its own file.
        File file = new File(AppWrapper.getApp().getFilesDir(), "audio_dump_" + System.currentTimeMillis() + ".pcm");
        YLog.i(TAG, "startAudioDump " + file);
        Media.startAudioDump(file.getAbsolutePath());
    }

    @Override
    public void stopAudioDump() {
        Media.stopAudioDump();
    }

    @Override
    public void initScreenCaptureData(Intent data) {
        // Only the latest consent is kept; a new call replaces the old one.
        mScreenCaptureData = data;
    }

    @Override
    public void clearScreenCaptureData() {
        mScreenCaptureData = null;
    }

    /** Captures the screen at its own size, once the user has consented. */
    @Override
    public void startScreenCapture(CallBack<Void, BizCodeModel> callBack) {
        // Without consent, nothing is started: the callback gets 902601 and the listeners get
        // onScreenCaptureStart(false).
        if (mScreenCaptureData == null) {
            mCallBackHelper.executeCallback(BIZCODE_NO_CAPTURE_CONSENT, "no consent to capture the screen",
                    "startScreenCapture", "", callBack);
            notifyListeners(listener -> listener.onScreenCaptureStart(false));
            return;
        }
        // Uses the display size at start time; a 1080x2340 portrait screen is captured at
        // 1080x2340.
        DisplayMetrics metrics = AppWrapper.getApp().getResources().getDisplayMetrics();
        Media.startScreenCapture(metrics.widthPixels, metrics.heightPixels);
        // 900200 is the code BaseHandler treats as success.
        mCallBackHelper.executeCallback(900200, "", "startScreenCapture", "", callBack);
        notifyListeners(listener -> listener.onScreenCaptureStart(true));
    }

    @Override
    public void stopScreenCapture() {
        // Guarded so that a second stop, or a stop with no capture running, tells no listener.
        if (Media.isScreenCapturing()) {
            Media.stopScreenCapture();
            notifyListeners(IDeviceMediaListener::onScreenCaptureStop);
        }
    }

    @Override
    public boolean isScreenCaptureStarting() {
        return Media.isScreenCapturing();
    }

    @Override
    public void changeScreenCaptureFormat(boolean portrait) {
        Media.setScreenPortrait(portrait);
    }

    /** Writes the last camera picture to a PNG in the folder setCameraSnapshotDumpDir names. */
    @Override
    public void dumpCameraImage(CallBack<String, String> callBack) {
        VideoFrame frame = VideoFrameDispatcher.getInstance().getLastLocalFrame();
        // A missing frame, an uninitialized camera and a muted camera all fail with the same
        // message.
        if (frame == null || !Media.isCameraInitialized() || Media.isCameraMute()) {
            callBack.onFailure("the camera is not capturing");
            return;
        }
        // Uses the rotated size, so a 640x360 frame rotated by 90 degrees gives a 360x640 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(frame.getRotatedWidth(), frame.getRotatedHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(frame.getColor());
        File dir = new File(ServiceManager.getSettingsService().getCameraSnapshotDumpDir());
        // If the folder cannot be made, opening the file throws an IOException, which the catch
        // turns into onFailure.
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            callBack.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            YLog.e(TAG, "dumpCameraImage", e);
            callBack.onFailure(e.getMessage());
        } finally {
            // Recycled in finally, so the bitmap is freed on both success and failure.
            bitmap.recycle();
        }
    }

    /** The last call is gone: the camera and the screen capture stop. */
    public void release() {
        // The screen capture is stopped first (telling listeners if it was running), then the
        // camera is freed whatever its state.
        stopScreenCapture();
        Media.uninitializeCamera();
    }
}
