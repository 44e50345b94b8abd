package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * Logs Bluetooth switching on or off and audio devices connecting, for diagnosis of calls.
 */
public class BluetoothNotifier {
    private static final String TAG = "BluetoothNotifier";
    private static BluetoothNotifier sInstance;

    public static synchronized BluetoothNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothNotifier(AppWrapper.getApp());
        }
        return sInstance;
    }

    private BluetoothNotifier(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                YLog.i(TAG, describe(intent));
            }
        }, filter);
    }

    private static String describe(Intent intent) {
        if (android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return "bluetooth state " + intent.getIntExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, -1);
        }
        return intent.getAction();
    }
}
