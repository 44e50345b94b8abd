package org.lanvilio.webrtc;

/**
 * Stand-in for the renderer library's last-drawn-frame record (org.lanvilio.webrtc.DrawFrameParams):
 * the frame a renderer drew last and its size, so that another renderer can size itself to it
 * and draw it again.
 */
public class DrawFrameParams {
    private final VideoFrame mFrame;
    private final int mFrameWidth;
    private final int mFrameHeight;

    public DrawFrameParams(VideoFrame frame, int frameWidth, int frameHeight) {
        mFrame = frame;
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
    }

    public VideoFrame getFrame() {
        return mFrame;
    }

    public int getFrameWidth() {
        return mFrameWidth;
    }

    public int getFrameHeight() {
        return mFrameHeight;
    }

    @Override
    public String toString() {
        return "DrawFrameParams{" + mFrameWidth + "x" + mFrameHeight + "}";
    }
}
