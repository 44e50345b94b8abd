package com.lanvilio.aqua.meetingprofile.types;

/**
 * Stand-in for the native core's VideoCodecSpec: the largest picture a codec handles and its frame rate.
 */
public class VideoCodecSpec {
    private int mWidth;
    private int mHeight;
    private int mFps;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    @Override
    public String toString() {
        return "VideoCodecSpec{width=" + mWidth + ", height=" + mHeight + ", fps=" + mFps + "}";
    }
}
