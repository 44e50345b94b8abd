package com.lanvilio.ylservice.model;

/**
 * A video stream asked for at a size: entity is its video id.
 */
public class VideoSubscribe {
    private final int mEntity;
    private final int mWidth;
    private final int mHeight;

    public VideoSubscribe(int entity, int width, int height) {
        mEntity = entity;
        mWidth = width;
        mHeight = height;
    }

    public int getEntity() {
        return mEntity;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mEntity + "(" + mWidth + "x" + mHeight + ")";
    }
}
