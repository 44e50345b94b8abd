/*
 * Keeps the Application in a process-wide singleton so static helpers can load strings, resources
 * and dimensions without a caller's context. init must run first: until then getApp returns null,
 * and each helper fails with a NullPointerException.
 */
package com.lanvilio.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application for code that has no context of its own.
 */
public class AppWrapper {
    private static final AppWrapper INSTANCE = new AppWrapper();
    private Application mApp;

    public static AppWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores the application context rather than the given one, so holding it keeps no
        // activity alive; the cast assumes getApplicationContext returns an Application.
        mApp = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        return INSTANCE.mApp;
    }

    public static Resources getResources() {
        return getApp().getResources();
    }

    public static String getString(int resId) {
        return getApp().getString(resId);
    }

    public static String getString(int resId, Object arg) {
        return getApp().getString(resId, arg);
    }

    public static String getString(int resId, Object arg1, Object arg2) {
        return getApp().getString(resId, arg1, arg2);
    }

    public static int getDimensionPixelOffset(int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }
}
