package com.lanvilio.base.framework;

import android.app.Service;
import android.content.Intent;

import com.lanvilio.base.debug.YLog;

/**
 * Base service of the SDK: logs its lifecycle.
 */
public abstract class YlService extends Service {
    private static final String TAG = "YlService";

    @Override
    public void onCreate() {
        super.onCreate();
        YLog.i(TAG, this + " onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YLog.i(TAG, this + " onStartCommand " + intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        YLog.i(TAG, this + " onDestroy");
        super.onDestroy();
    }
}
