package com.lanvilio.base.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a task on the main thread at most once per interval: triggers that come while a run is
 * pending are folded into that run, which uses the parameter of the latest trigger.
 */
public class ThrottleTask<T> {
    private static final long DEFAULT_INTERVAL = 500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Runnable mRunnable;
    private final long mInterval;
    private boolean mPending;
    private long mLastRunTime;

    private final Runnable mRun = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            mLastRunTime = SystemClock.uptimeMillis();
            mRunnable.run();
        }
    };

    public ThrottleTask(Runnable runnable) {
        mRunnable = runnable;
        mInterval = DEFAULT_INTERVAL;
    }

    public void trigger() {
        if (mPending) {
            return;
        }
        mPending = true;
        long wait = Math.max(0, mLastRunTime + mInterval - SystemClock.uptimeMillis());
        MAIN.postDelayed(mRun, wait);
    }

    /**
     * @param immediately run now (dropping a pending run) instead of within the interval
     * @param params      the parameter that the Task reads in run()
     */
    @SuppressWarnings("unchecked")
    public void trigger(boolean immediately, T params) {
        if (mRunnable instanceof Task) {
            ((Task<T>) mRunnable).mParams = params;
        }
        if (immediately) {
            cancel();
            mRun.run();
        } else {
            trigger();
        }
    }

    public void cancel() {
        MAIN.removeCallbacks(mRun);
        mPending = false;
    }

    /** A task with the parameter of the latest trigger in mParams. */
    public abstract static class Task<T> implements Runnable {
        protected T mParams;
    }
}
