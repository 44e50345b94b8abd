package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the device gets or loses a usable network (from the system's
 * connectivity broadcasts).
 */
public class NetworkNotifier {
    private static final String TAG = "NetworkNotifier";
    private static NetworkNotifier sInstance;

    private final List<NetworkStateListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mConnected;

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isConnect);
    }

    public static synchronized NetworkNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkNotifier(AppWrapper.getApp());
        }
        return sInstance;
    }

    @SuppressWarnings("deprecation")
    private NetworkNotifier(Context context) {
        mConnected = NetworkUtils.isNetworkAvailable(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectivityChanged(NetworkUtils.isNetworkAvailable(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onConnectivityChanged(boolean connected) {
        if (connected == mConnected) {
            return;
        }
        mConnected = connected;
        YLog.i(TAG, "network connected: " + connected);
        for (NetworkStateListener listener : mListeners) {
            listener.onNetworkStateChanged(connected);
        }
    }

    public void registerListener(NetworkStateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(NetworkStateListener listener) {
        mListeners.remove(listener);
    }
}
