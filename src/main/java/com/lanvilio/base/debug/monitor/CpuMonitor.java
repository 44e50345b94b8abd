/*
 * Samples the first line of /proc/stat on its own HandlerThread and logs the busy share of CPU
 * time between two samples. resume starts the repeating sample; pause stops it and quits the
 * thread, and a resume after that builds a new thread. The synchronized resume and pause, plus the
 * check inside mSample, keep the running flag, the thread and the handler consistent. A read or
 * parse failure logs a warning and pauses the monitor.
 */
package com.lanvilio.base.debug.monitor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lanvilio.base.debug.YLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Logs the device's CPU load every few seconds while resumed, from /proc/stat (which apps can
 * read only before Android 8).
 */
public class CpuMonitor {
    private static final String TAG = "CpuMonitor";
    private static final String PROC_STAT = "/proc/stat";
    private static final long INTERVAL_MS = 5000;

    private HandlerThread mThread;
    private Handler mHandler;
    private long mLastTotal;
    private long mLastIdle;
    private boolean mRunning;

    private final Runnable mSample = new Runnable() {
        @Override
        public void run() {
            sample();
            synchronized (CpuMonitor.this) {
                // The looper check keeps a sample left over on a quit thread from posting onto the
                // newer handler that a later resume made, since that resume has already posted its
                // own sample.
                if (mRunning && mHandler != null && mHandler.getLooper() == Looper.myLooper()) {
                    mHandler.postDelayed(this, INTERVAL_MS);
                }
            }
        }
    };

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && new File(PROC_STAT).canRead();
    }

    /**
     * The thread starts here, but nothing is sampled until resume.
     */
    public CpuMonitor(Context context) {
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public synchronized void resume() {
        if (!mRunning) {
            mRunning = true;
            if (mThread == null) {
                mThread = new HandlerThread(TAG);
                mThread.start();
                mHandler = new Handler(mThread.getLooper());
            }
            mHandler.post(mSample);
        }
    }

    public synchronized void pause() {
        mRunning = false;
        if (mThread != null) {
            // Drops a pending sample before quitting, so no further run happens on this thread.
            mHandler.removeCallbacks(mSample);
            mThread.quit();
            mThread = null;
            mHandler = null;
        }
    }

    private void sample() {
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT))) {
            // "cpu  user nice system idle iowait irq softirq ..."
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            // Index 0 is the "cpu" label, so the total sums every counter after it; index 4 is the
            // idle counter.
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]);
            // The first sample only sets the baseline, and a total that did not grow is skipped,
            // which also avoids dividing by zero. Example: total 1000 to 1200 and idle 800 to 900
            // give 100 * (200 - 100) / 200 = 50%.
            if (mLastTotal != 0 && total > mLastTotal) {
                long usage = 100 * ((total - mLastTotal) - (idle - mLastIdle)) / (total - mLastTotal);
                YLog.i(TAG, "cpu usage " + usage + "%");
            }
            mLastTotal = total;
            mLastIdle = idle;
        } catch (IOException | RuntimeException e) {
            YLog.w(TAG, "cannot read " + PROC_STAT + ": " + e.getMessage());
            // A null first line or a non-numeric field also ends up here through the
            // RuntimeException branch, and stops sampling.
            pause();
        }
    }
}
