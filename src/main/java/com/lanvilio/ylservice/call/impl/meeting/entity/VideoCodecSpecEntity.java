/*
 * Holds width, height and frames per second as plain ints, all zero until set. Nothing validates
 * them, so zero or negative values pass through unchanged.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A video size and frame rate a codec handles.
 */
public class VideoCodecSpecEntity {
    private int mWidth;
    private int mHeight;
    private int mFps;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int value) {
        mWidth = value;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int value) {
        mHeight = value;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int value) {
        mFps = value;
    }
}
