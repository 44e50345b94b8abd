/*
 * Measures wall-clock milliseconds between startTrack and endTrack for a tag, logging each result
 * and remembering the largest per tag for dumpMaxDelayList, and separately counts per-tag calls to
 * log a frames-per-second figure. All state lives in three static HashMaps under the class lock,
 * and clear empties all of them. When DEBUG is false the start, end and frame-rate calls return at
 * once, the end calls with 0, while dump and clear still run.
 */
package com.lanvilio.base.debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Debug timing helpers keyed by tag. Every public entry point except the
 * endTrackWithWarning overload is synchronized on the class.
 */
public class PerformanceTrack {
    private static final String TAG = "PerformanceTrack";
    /**
     * Tag to start time from startTrack; the entry is removed when ended, so each start pairs with
     * one end, and starting a tag again before ending it overwrites the time.
     */
    private static final HashMap<String, Long> mMap = new HashMap<>();
    public static boolean DEBUG = true;

    public synchronized static void startTrack(String tag) {
        if (!DEBUG) {
            return;
        }

        mMap.put(tag, System.currentTimeMillis());
    }

    /**
     * Returns the elapsed time and drops the tag; an unknown or already ended tag logs an error
     * and returns 0. Example: start at 1000, end at 1350 gives 350, which is logged, returned and
     * passed to trackMaxDelay.
     */
    public synchronized static long endTrack(String tag) {
        if (!DEBUG) {
            return 0;
        }

        if (mMap.containsKey(tag)) {
            long delta = System.currentTimeMillis() - mMap.get(tag);
            YLog.i(TAG, tag + " " + delta);
            mMap.remove(tag);

            trackMaxDelay(tag, delta);
            return delta;
        } else {
            YLog.e(TAG, "endTrack failed to find tag:" + tag);
        }
        return 0;
    }

    /**
     * Uses a 500 ms threshold; the lock is taken by the two-argument overload it calls.
     */
    public static long endTrackWithWarning(String tag) {
        return endTrackWithWarning(tag, 500);
    }

    /**
     * Same as endTrack, except a delay strictly above warningDelay is logged as an error: with
     * 500, 501 is an error and 500 is info.
     */
    public synchronized static long endTrackWithWarning(String tag, int warningDelay) {
        if (!DEBUG) {
            return 0;
        }

        if (mMap.containsKey(tag)) {
            long delta = System.currentTimeMillis() - mMap.get(tag);
            if (delta > warningDelay) {
                YLog.e(TAG, "detect performance bug:" + tag + " " + delta);
            } else {
                YLog.i(TAG, tag + " " + delta);
            }
            mMap.remove(tag);

            trackMaxDelay(tag, delta);
            return delta;
        } else {
            YLog.e(TAG, "endTrack failed to find tag:" + tag);
        }
        return 0;
    }


    private static class MaxDelay {
        String tag;
        long delay;
    }


    private static final HashMap<String, MaxDelay> mMaxDelayMap = new HashMap<>();
    /**
     * Only reached from synchronized methods, so it runs under the class lock. Once the map holds
     * more than 50 tags it returns before any update, so even known tags stop being raised. The
     * first delay for a tag is stored as is; later ones replace it only when larger.
     */
    private static void trackMaxDelay(String tag, long delay) {
        if (mMaxDelayMap.size() > 50) {
            return;
        }

        MaxDelay md = mMaxDelayMap.get(tag);
        if (md == null) {
            md = new MaxDelay();
            md.tag = tag;
            md.delay = delay;
            mMaxDelayMap.put(tag, md);
        }

        if (delay > md.delay) {
            md.delay = delay;
        }
    }

    public synchronized static void dumpMaxDelayList() {
        YLog.i(TAG, "dumpMaxDelayList:");
        ArrayList<MaxDelay> list = new ArrayList<>(mMaxDelayMap.values());
        // Sorts descending by delay so the slowest tags print first.
        Collections.sort(list, new Comparator<MaxDelay>() {
            @Override
            public int compare(MaxDelay lhs, MaxDelay rhs) {
                if (rhs.delay > lhs.delay) {
                    return 1;
                } else if (rhs.delay < lhs.delay) {
                    return -1;
                }
                return 0;
            }
        });
        for (MaxDelay md : list) {
            YLog.i(TAG, "maxDelay " + md.tag + ": " + md.delay);
        }
    }

    public synchronized static void clear() {
        mMap.clear();
        mFrameRates.clear();
        mMaxDelayMap.clear();
    }


    private static class FrameRate {
        long startTime;
        int frames;

        public void reset() {
            startTime = System.currentTimeMillis();
            frames = 0;
        }
    }

    private static final HashMap<String, FrameRate> mFrameRates = new HashMap<>();
    /**
     * Each call counts one frame for the tag, and the first call starts a window. Once more than
     * 2000 ms have passed it logs frames times 1000 over the elapsed time and removes the entry,
     * so the next call opens a fresh window. Example: 121 calls over 2010 ms log about 60.2.
     */
    public static synchronized void trackFrameRate(String tag) {
        if (!DEBUG) {
            return;
        }

        FrameRate fr = null;
        if (mFrameRates.containsKey(tag)) {
            fr = mFrameRates.get(tag);
        } else {
            fr = new FrameRate();
            fr.reset();
            mFrameRates.put(tag, fr);
        }
        if (fr == null) {
            return;
        }

        fr.frames++;
        long delta = System.currentTimeMillis() - fr.startTime;
        if (delta > 2000) {
            float frameRate = fr.frames * 1000.0F / delta;
            YLog.i(TAG, tag + " frames per second:" + frameRate);
            mFrameRates.remove(tag);
        }
    }

}
