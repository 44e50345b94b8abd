package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * Logs changes of the device's time zone and clock, which move meeting times.
 */
public class ZoneNotifier {
    private static final String TAG = "ZoneNotifier";
    private static ZoneNotifier sInstance;

    public static synchronized ZoneNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new ZoneNotifier(AppWrapper.getApp());
        }
        return sInstance;
    }

    private ZoneNotifier(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                YLog.i(TAG, describe(intent));
            }
        }, filter);
    }

    private static String describe(Intent intent) {
        return intent.getAction() + " " + java.util.TimeZone.getDefault().getID();
    }
}
