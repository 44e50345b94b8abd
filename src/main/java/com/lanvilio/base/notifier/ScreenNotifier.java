package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.AppWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the screen turns on or off and when the user unlocks the device.
 */
public class ScreenNotifier {
    private static ScreenNotifier sInstance;
    private final List<ScreenStateListener> mListeners = new CopyOnWriteArrayList<>();

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public static synchronized ScreenNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenNotifier(AppWrapper.getApp());
        }
        return sInstance;
    }

    private ScreenNotifier(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                for (ScreenStateListener listener : mListeners) {
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        listener.onScreenOn();
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        listener.onScreenOff();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        listener.onUserPresent();
                    }
                }
            }
        }, filter);
    }

    public void registerListener(ScreenStateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(ScreenStateListener listener) {
        mListeners.remove(listener);
    }
}
