/*
 * Lets a call screen hear the close-system-dialogs broadcast. registerHomeKeyReceiver creates and
 * registers a receiver, and the caller keeps it until it hands it back to
 * unregisterHomeKeyReceiver. Meanwhile, onReceive logs the call UI state from CallUiController
 * whenever the reason extra names the Home key or the recent-apps key.
 */
package com.lanvilio.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;

/**
 * Watches the system's close-dialogs broadcast for the Home and recent-apps keys, so that leaving a
 * call screen that way is seen (it gives an onPause without a finish).
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    public static HomeWatcherReceiver registerHomeKeyReceiver(Context context) {
        HomeWatcherReceiver receiver = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The returned instance is the only handle to this registration, and unregistering needs
        // that same object.
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unregisterHomeKeyReceiver(Context context, HomeWatcherReceiver receiver) {
        if (receiver == null) {
            return;
        }
        // Unregistering a receiver that is no longer registered throws on Android, so a second
        // call only logs instead of crashing.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            YLog.e(TAG, "unregisterHomeKeyReceiver " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // Any other reason, or a missing (null) reason, is ignored.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            CallUiState state = CallUiController.getInstance().getCallUiState();
            YLog.i(TAG, "onReceive " + reason + " while call ui is " + state);
        }
    }
}
