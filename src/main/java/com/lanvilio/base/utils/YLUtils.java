package com.lanvilio.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicInteger;

public class YLUtils {
    /** Clicks closer together than this are taken as one. */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;
    private static final AtomicInteger sSurfaceId = new AtomicInteger();

    /**
     * @return true when this click follows the last accepted one too soon and is to be ignored
     */
    public static synchronized boolean isInvalidClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /** Whether the device shows a navigation bar at the bottom of the screen. */
    public static boolean hasBottomNavBar(Context context) {
        int resId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean show = resId > 0 && context.getResources().getBoolean(resId);
        return show && DisplayUtils.getNavigationBarHeight(context, true) > 0;
    }

    /** Appends the app's version and the device's model, OS and screen to sb. */
    public static StringBuilder dumpPhoneInfo(StringBuilder sb, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sb.append("App Version: ").append(getAppVersionName(context)).append('\n')
                .append("OS Version: ").append(Build.VERSION.RELEASE).append('_').append(Build.VERSION.SDK_INT).append('\n')
                .append("Vendor: ").append(Build.MANUFACTURER).append('\n')
                .append("Model: ").append(Build.MODEL).append('\n')
                .append("Screen: ").append(metrics.widthPixels).append('x').append(metrics.heightPixels).append('\n');
        return sb;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A new number for each video surface of this process. */
    public static int genSurfaceId() {
        return sSurfaceId.incrementAndGet();
    }
}
