package org.lanvilio.webrtc;

/**
 * Stand-in for the renderer library's video frame (org.lanvilio.webrtc.VideoFrame): a frame of
 * the stream's size filled with one colour, as the core stand-in produces no real pictures.
 */
public class VideoFrame {
    private final int mWidth;
    private final int mHeight;
    private final int mRotation;
    private final int mColor;
    private final long mTimestampNs;

    public VideoFrame(int width, int height, int rotation, int color, long timestampNs) {
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mColor = color;
        mTimestampNs = timestampNs;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** 0, 90, 180 or 270 degrees. */
    public int getRotation() {
        return mRotation;
    }

    public int getRotatedWidth() {
        return mRotation % 180 == 0 ? mWidth : mHeight;
    }

    public int getRotatedHeight() {
        return mRotation % 180 == 0 ? mHeight : mWidth;
    }

    /** The ARGB colour every pixel of the frame has. */
    public int getColor() {
        return mColor;
    }

    public long getTimestampNs() {
        return mTimestampNs;
    }
}
