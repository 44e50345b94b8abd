/*
 * Keeps a call running as a foreground service that shows the talk notification and holds a screen
 * wakelock. start() binds with BIND_AUTO_CREATE, and the shared static connection, once bound,
 * starts the service (as a foreground service on O and later), promotes it with the notification
 * and then unbinds. onStartCommand also promotes it on O and later and takes the wakelock, which
 * onDestroy releases. The static flags record the last requested action and whether
 * startForeground ran in onStartCommand; stop() clears both and stops the service.
 */
package com.lanvilio.call;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlService;
import com.lanvilio.call.utils.ScreenLockUtils;
import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.yltalk.R;

public class ForegroundService extends YlService {
    private static String TAG = "ForegroundService";
    /**
     * Set true only by onStartCommand on O and later; cleared by stop() and onDestroy, so below O
     * it stays false.
     */
    public static boolean sHasStarted;
    /**
     * Last request made through start() or stop(); the connection reads it when the bind
     * completes, so a stop() between bindService and onServiceConnected makes the callback skip
     * starting.
     */
    public static boolean sLastIsStart;
    private final LocalBinder binder = new LocalBinder();

    private ScreenLockUtils mScreenLockUtils = new ScreenLockUtils();

    /**
     * One static connection serves every start() call; binding is used only to reach the service
     * instance and is dropped right after.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            YLog.i(TAG, "onServiceConnected ");
            // The cast holds because onBind hands back this process's LocalBinder.
            LocalBinder binder = (LocalBinder) service;
            ForegroundService ls = binder.getService();
            Intent intent = new Intent(AppWrapper.getApp(), ForegroundService.class);
            // A service started with startForegroundService must call startForeground soon after,
            // which the block below and onStartCommand both do.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sLastIsStart) {
                AppWrapper.getApp().startForegroundService(intent);
            } else if (sLastIsStart) {
                AppWrapper.getApp().startService(intent);
            }
            if (sLastIsStart) {
                YLog.i(TAG, "startForeground ");
                ls.startForeground(LanvilioNotification.TALK_NOTIFICATION_ID,
                        LanvilioNotification.getInstance().createNotification(AppWrapper.getString(R.string.tk_notification_text),
                                LanvilioNotification.FORE_CHANNEL_ID));
            }
            // After a start the service outlives the unbind because it was started; if no start
            // happened here, the unbind leaves the auto-created service unbound.
            AppWrapper.getApp().unbindService(this);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            YLog.w(TAG, "Binding has dead.");
        }

        @Override
        public void onNullBinding(ComponentName name) {
            YLog.w(TAG, "Bind was null.");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            YLog.w(TAG, "Service is disconnected..");
        }
    };

    public class LocalBinder extends Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // start a foreground service
    public static void start() {
        sLastIsStart = true;
        YLog.i(TAG, "ForegroundService start");
        Intent intent = new Intent(AppWrapper.getApp(), ForegroundService.class);
        try {
            // BIND_AUTO_CREATE creates the service if it is not running, so onServiceConnected
            // fires even on a first call.
            AppWrapper.getApp().bindService(intent, connection, BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            // binding failed, start the service directly instead
            YLog.e(TAG, "bindService Failed!");
            // Below O the fallback starts nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                AppWrapper.getApp().startForegroundService(intent);
            }
        }
    }

    // stop a foreground service
    public static void stop() {
        sHasStarted = false;
        sLastIsStart = false;
        YLog.i(TAG, "ForegroundService stop");
        Intent intent = new Intent(AppWrapper.getApp(), ForegroundService.class);
        AppWrapper.getApp().stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below O no startForeground happens here, so sHasStarted is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            YLog.i(TAG, "startForeground ");
            this.startForeground(LanvilioNotification.TALK_NOTIFICATION_ID,
                   LanvilioNotification.getInstance().createNotification(AppWrapper.getString(R.string.tk_notification_text),
                            LanvilioNotification.FORE_CHANNEL_ID));
            sHasStarted = true;
        }
        // Taken on every start command and released only in onDestroy.
        mScreenLockUtils.acquireScreenWakelock();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        sHasStarted = false;
        mScreenLockUtils.releaseScreenWakelock();
        super.onDestroy();
    }
}
