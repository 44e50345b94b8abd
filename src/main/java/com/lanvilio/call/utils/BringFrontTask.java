package com.lanvilio.call.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ActivityStackManager;

import java.util.List;

/**
 * A posted task that opens a screen for its params. When none of the app's screens is visible, the
 * app's task is brought to the front first and the screen opens on the next turn of the handler.
 */
public abstract class BringFrontTask<T> implements Runnable {
    private static final String TAG = "BringFrontTask";
    private T mParams;
    private Handler mHandler;

    public abstract void excuteTask(T params);

    public void setParams(T params) {
        mParams = params;
    }

    public T getParams() {
        return mParams;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        final T params = mParams;
        if (!ActivityStackManager.getInstance().hasVisibleActivity() && bringAppToFront() && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    excuteTask(params);
                }
            });
            return;
        }
        excuteTask(params);
    }

    private boolean bringAppToFront() {
        ActivityManager am = (ActivityManager) AppWrapper.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        try {
            tasks.get(0).moveToFront();
            return true;
        } catch (Exception e) {
            YLog.e(TAG, "bringAppToFront " + e.getLocalizedMessage());
            return false;
        }
    }
}
