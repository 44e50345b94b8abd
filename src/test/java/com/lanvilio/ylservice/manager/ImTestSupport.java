package com.lanvilio.ylservice.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilio.base.callback.CallBack;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Waits for the IM managers' answers: their jobs run on pool threads and the core answers on its
 * own thread, then finish() comes on the main looper.
 */
final class ImTestSupport {

    private ImTestSupport() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A live callback that keeps what it is told. */
    static final class Result<S, F> extends CallBack<S, F> {
        private volatile boolean mDone;
        private volatile boolean mFailed;
        private volatile S mSuccess;
        private volatile F mFailure;

        Result() {
            super(new CallBack.Releasable());
        }

        @Override
        public void onSuccess(S s) {
            mSuccess = s;
            mDone = true;
        }

        @Override
        public void onFailure(F f) {
            mFailure = f;
            mFailed = true;
            mDone = true;
        }

        /** Waits for the answer and returns the success value; fails the test on a failure. */
        S get() {
            waitUntil(() -> mDone);
            if (mFailed) {
                fail("failed: " + mFailure);
            }
            return mSuccess;
        }

        /** Waits for the answer and returns the failure value; fails the test on a success. */
        F failure() {
            waitUntil(() -> mDone);
            if (!mFailed) {
                fail("succeeded: " + mSuccess);
            }
            return mFailure;
        }
    }
}
