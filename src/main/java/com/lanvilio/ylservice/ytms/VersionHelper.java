package com.lanvilio.ylservice.ytms;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.ServiceManager;

/**
 * Which build and deployment the SDK runs as: a private (YMS) deployment, a debug build, and the
 * flavor it was made for (default, google, yunce, hook), as the settings service holds them. No
 * flavor set is the default one.
 */
public class VersionHelper {

    public static boolean isYmsVersion() {
        return ServiceManager.getSettingsService().isYmsVersion();
    }

    public static boolean isDebug() {
        return AppWrapper.getApp() != null
                && (AppWrapper.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDefault() {
        String flavor = getFlavor();
        return TextUtils.isEmpty(flavor) || "default".equalsIgnoreCase(flavor);
    }

    public static boolean isGoogle() {
        return "google".equalsIgnoreCase(getFlavor());
    }

    public static boolean isYunCe() {
        return "yunce".equalsIgnoreCase(getFlavor());
    }

    public static boolean isHook() {
        return "hook".equalsIgnoreCase(getFlavor());
    }

    /**
     * The international release is the one for Google's store.
     */
    public static boolean isVersionInternational() {
        return isGoogle();
    }

    private static String getFlavor() {
        return ServiceManager.getSettingsService().getFlavor();
    }
}
