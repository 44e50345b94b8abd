package com.lanvilio.ylservice.manager;

import static com.lanvilio.ylservice.ServiceTestSupport.waitFor;
import static org.junit.Assert.fail;

import com.lanvilio.base.callback.CallBack;

/**
 * A callback for the IM managers' answers: their jobs run on pool threads and the core answers on
 * its own thread, then finish() comes on the main looper, which the wait runs.
 */
final class ImTestSupport {

    private ImTestSupport() {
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
            waitFor(() -> mDone);
            if (mFailed) {
                fail("failed: " + mFailure);
            }
            return mSuccess;
        }

        /** Waits for the answer and returns the failure value; fails the test on a success. */
        F failure() {
            waitFor(() -> mDone);
            if (!mFailed) {
                fail("succeeded: " + mSuccess);
            }
            return mFailure;
        }
    }
}
