package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * Logs the battery's level and charging state as the system reports them, for diagnosis of calls.
 */
public class BatteryNotifier {
    private static final String TAG = "BatteryNotifier";
    private static BatteryNotifier sInstance;

    public static synchronized BatteryNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new BatteryNotifier(AppWrapper.getApp());
        }
        return sInstance;
    }

    private BatteryNotifier(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                YLog.i(TAG, describe(intent));
            }
        }, filter);
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
            int plugged = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0);
            return "battery " + (scale > 0 ? level * 100 / scale : level) + "%" + (plugged != 0 ? " charging" : "");
        }
        return intent.getAction();
    }
}
