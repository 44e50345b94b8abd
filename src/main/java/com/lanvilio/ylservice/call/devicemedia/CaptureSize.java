/*
 * Two fixed capture sizes handed out as shared instances; camera setup reads their width and
 * height.
 */
package com.lanvilio.ylservice.call.devicemedia;

/**
 * The size the camera captures at: 1280x720 in a meeting, 640x360 in a P2P call.
 */
public class CaptureSize {
    private static final CaptureSize MEETING = new CaptureSize(1280, 720);
    private static final CaptureSize PHONE = new CaptureSize(640, 360);

    private final int mWidth;
    private final int mHeight;

    /**
     * Private, so MEETING and PHONE are the only instances that exist.
     */
    private CaptureSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static CaptureSize getMeetingCaptureSize() {
        return MEETING;
    }

    public static CaptureSize getPhoneCaptureSize() {
        return PHONE;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        // Gives text such as "1280x720", which MediaDeviceService writes into its logs.
        return mWidth + "x" + mHeight;
    }
}
