package com.lanvilio.ylservice.utils;

import android.app.Instrumentation;
import android.os.Build;

import com.lanvilio.base.debug.YLog;

import java.util.Locale;

/**
 * The device's language and maker, and key presses sent to the app as if from the hardware keys.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * The language of the device as a language tag ("en", "zh-CN").
     */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public static boolean isHuaWei() {
        return isMaker("huawei");
    }

    public static boolean isSamSung() {
        return isMaker("samsung");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isXiaoMi() {
        return isMaker("xiaomi");
    }

    /**
     * Sends a down and up of the key (the volume keys) on a thread of its own, since
     * Instrumentation may not send keys from the main thread.
     */
    public static void performClick(final int keyCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    YLog.e(TAG, "performClick " + keyCode + " failed", e);
                }
            }
        }, "performClick").start();
    }

    private static boolean isMaker(String maker) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(maker);
    }
}
