package org.lanvilio.webrtc;

/**
 * Stand-in for the renderer library's EGL holder (org.lanvilio.webrtc.EglBase): there is no GPU
 * here, so an EglBase is a plain shared object whose context renderers name to show that they
 * draw for the same owner. Frames are drawn in software by the renderer.
 */
public class EglBase {
    /** The config of a plain (non-recordable, non-pixel-buffer) surface. */
    public static final int[] CONFIG_PLAIN = new int[]{0};

    /** The context that renderers sharing this EglBase are given. */
    public interface Context {
    }

    private final Context mContext = new Context() {
    };
    private boolean mReleased;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return mContext;
    }

    public boolean isReleased() {
        return mReleased;
    }

    public void release() {
        mReleased = true;
    }
}
