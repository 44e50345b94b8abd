/*
 * Hides a menu after 5 seconds without interaction. Scheduling restarts the countdown, cancelling
 * stops it, and when the countdown fires, the subclass's performHide runs on the handler's thread.
 * Both schedule and cancel act only when the active call's media type is 0.
 */
package com.lanvilio.call.utils;

import android.os.Handler;
import android.os.Message;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;

public abstract class AutoHideHelper implements Handler.Callback {

    private static final String TAG = "AutoHideHelper";
    private Handler mHandler;
    private static final long MENU_HIDE_DELAY = 5000;//菜单栏自动隐藏时间
    private static final int MSG_HIDE_MENU = 100;
    public AutoHideHelper() {
        // The Handler binds to the looper of the constructing thread, so the helper must be
        // created on a thread that has one.
        mHandler = new Handler(this);
    }

    public void scheduleMenuAutoHide() {
        YLog.i(TAG, "scheduleMenuAutoHide");
        // 仅媒体类型为0时自动隐藏菜单栏
        if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
            mHandler.removeMessages(MSG_HIDE_MENU);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, MENU_HIDE_DELAY);
        }
    }

    public void cancelMenuAutoHide() {
        YLog.i(TAG, "cancelMenuAutoHide");
        if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
            mHandler.removeMessages(MSG_HIDE_MENU);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_HIDE_MENU) {
            performHide();
        }
        return false;
    }

    public abstract void performHide();
}
