package org.lanvilio.webrtc;

/**
 * Stand-in for the renderer library's shared renderer types (org.lanvilio.webrtc.RendererCommon):
 * the events a renderer reports, how it scales a frame into its view, and the drawer it uses.
 */
public class RendererCommon {

    /** Events a renderer reports to its owner. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);

        /** The surface the renderer drew on is gone; the next frame is a first frame again. */
        void onSurfaceDestroy();
    }

    /** Draws frames for a renderer. */
    public interface GlDrawer {
        void release();
    }

    /**
     * How a frame is scaled into the view: FIT shows all of it (bars on two sides), FILL covers
     * the view (cropping), BALANCED is in between.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
