package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * Logs wired headsets being plugged in or out, for diagnosis of calls.
 */
public class HeadsetNotifier {
    private static final String TAG = "HeadsetNotifier";
    private static HeadsetNotifier sInstance;

    public static synchronized HeadsetNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new HeadsetNotifier(AppWrapper.getApp());
        }
        return sInstance;
    }

    private HeadsetNotifier(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                YLog.i(TAG, describe(intent));
            }
        }, filter);
    }

    private static String describe(Intent intent) {
        return "headset " + (intent.getIntExtra("state", 0) == 1 ? "plugged" : "unplugged");
    }
}
