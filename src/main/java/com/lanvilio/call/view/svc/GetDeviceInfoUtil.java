package com.lanvilio.call.view.svc;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * Grades the device by its processor cores and memory, so that video sizes can be chosen for it:
 * 1 low, 2 middle, 3 high, 999 when it cannot be told.
 */
public class GetDeviceInfoUtil {
    private static final String TAG = "GetDeviceInfoUtil";
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_UNKNOWN = 999;
    private static final long GB = 1024L * 1024L * 1024L;

    private static volatile GetDeviceInfoUtil sInstance;
    private int mDeviceLevel = -1;

    private GetDeviceInfoUtil() {
    }

    public static GetDeviceInfoUtil getInstance() {
        if (sInstance == null) {
            synchronized (GetDeviceInfoUtil.class) {
                if (sInstance == null) {
                    sInstance = new GetDeviceInfoUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Worked out once: fewer than 4 cores or under 2 GB is low, 8 cores and 4 GB or more is high,
     * the rest middle.
     */
    public synchronized int judgeDeviceLevel() {
        if (mDeviceLevel != -1) {
            return mDeviceLevel;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        long totalMem = getTotalMemory();
        if (cores <= 0 || totalMem <= 0) {
            mDeviceLevel = LEVEL_UNKNOWN;
        } else if (cores < 4 || totalMem < 2 * GB) {
            mDeviceLevel = LEVEL_LOW;
        } else if (cores >= 8 && totalMem >= 4 * GB) {
            mDeviceLevel = LEVEL_HIGH;
        } else {
            mDeviceLevel = LEVEL_MIDDLE;
        }
        YLog.i(TAG, "judgeDeviceLevel cores:" + cores + " mem:" + totalMem + " level:" + mDeviceLevel);
        return mDeviceLevel;
    }

    private long getTotalMemory() {
        try {
            ActivityManager am = (ActivityManager) AppWrapper.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return 0;
            }
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            YLog.e(TAG, "getTotalMemory " + e.getLocalizedMessage());
            return 0;
        }
    }
}
