package com.lanvilio.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;

/**
 * On a configuration change during a call, tells the active call whether the device is now in
 * portrait, so the camera and the shared screen are sent upright.
 */
public class OrientationReceiver extends BroadcastReceiver {
    private static final String TAG = "OrientationReceiver";
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    @Override
    public void onReceive(Context context, Intent intent) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == mOrientation) {
            return;
        }
        mOrientation = orientation;
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        YLog.i(TAG, "onReceive portrait " + portrait);
        ServiceManager.getCallService().enableVideoPortraitMode(portrait);
        ServiceManager.getCallService().enableSharePortraitMode(portrait);
    }
}
