package com.lanvilio.base.callback;

/**
 * An asynchronous result: onSuccess with S, or onFailure with F. A callback made with the
 * Releasable of a screen is not told once that screen has released it.
 */
public class CallBack<S, F> {
    private final Releasable mReleasable;

    public CallBack() {
        this(null);
    }

    public CallBack(Releasable releasable) {
        mReleasable = releasable;
    }

    public Releasable getReleasable() {
        return mReleasable;
    }

    public void onSuccess(S s) {
    }

    public void onFailure(F f) {
    }

    /** Set released when the owner (an activity, a fragment) goes away. */
    public static class Releasable {
        private volatile boolean mRelease;

        public void setRelease(boolean release) {
            mRelease = release;
        }

        public boolean isRelease() {
            return mRelease;
        }
    }
}
