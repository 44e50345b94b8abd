/*
 * Shared base for call and meeting screens: it fetches the system NotificationManager on creation
 * for subclasses, and turns configuration changes into an orientation-change hook.
 */
package com.lanvilio.call;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.module.common.call.ICallActivity;

/**
 * 会议跟通话基础界面
 */
public abstract class BaseCallActivity extends YlCompatActivity implements ICallActivity {
    private static final String TAG = "BaseCallActivity";
    protected NotificationManager notificationManager;

    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, so the first configuration change
     * carrying a defined orientation fires the hook.
     */
    private int mScreenOrientation;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The hook runs only when the orientation actually differs, not on every configuration
        // change.
        if (mScreenOrientation != newConfig.orientation) {
            mScreenOrientation = newConfig.orientation;
            onScreenOrientationChanged(newConfig.orientation);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to rotation.
     */
    protected void onScreenOrientationChanged(int newOrientation) {
    }

    @Override
    public void onAfterApplyAllPermission() {
    }

}
