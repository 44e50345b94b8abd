package org.lanvilio.webrtc;

/**
 * Stand-in for the renderer library's rectangle drawer (org.lanvilio.webrtc.GlRectDrawer): the
 * drawer a renderer is initialised with. Drawing is done in software by the renderer, so it holds
 * only its released state.
 */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    private boolean mReleased;

    @Override
    public void release() {
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
