package com.lanvilio.base;

import android.app.Application;

import com.lanvilio.base.debug.YLog;

public class YLBaseApplication extends Application {
    protected static Application mContext;//上下文

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before AppWrapper.init runs, so anything reached from init that calls getInstance
        // gets this instance rather than the AppWrapper fallback.
        mContext = this;

        AppWrapper.getInstance().init(this);
    }

    public static Application getInstance() {
        // Before onCreate has run, fall back to the application held by AppWrapper. That value is
        // cached here from then on.
        if (mContext == null) {
            mContext = AppWrapper.getApp();
        }
        return mContext;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        YLog.e("YLBaseApplication", "onLowMemory");
        //A low-memory condition was reported.
        //The application objects onLowMemory() method will be called after all the background processes have been terminated,
        // but before any foreground processes are destroyed.
    }

    /**
     * @param level the context of trimming memory
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        YLog.e("YLBaseApplication", "onTrimMemory level:" + level);
    }

    /**
     * This method is for use in emulated process environments.
     * It will never be called on a production Android devices, where processes are removed by simply killing them;
     * No user code (including this callback) is executed when doing so.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        YLog.e("YLBaseApplication", "onTerminate");

    }
}
