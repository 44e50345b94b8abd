package com.sytevel.scap.other;

import android.os.SystemClock;

/**
 * Tells a second press within a short interval from a first one.
 */
public final class DoubleClickHelper {

    private static final long INTERVAL = 1500;

    private static long sLastTime;

    private DoubleClickHelper() {
    }

    /**
     * True when the previous call was less than 1.5 s ago.
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean twice = sLastTime != 0 && now - sLastTime < INTERVAL;
        sLastTime = twice ? 0 : now;
        return twice;
    }
}
