package com.lanvilio.aqua.media.types;

/**
 * Stand-in for the native media core's video subscription (aqua.media): the video id and the
 * size it is wanted at.
 */
public class SubscribeItem {
    private int mVid;
    private int mWidth;
    private int mHeight;

    public int getVid() {
        return mVid;
    }

    public void setVid(int value) {
        mVid = value;
    }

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
}
