/*
 * Wraps the keyguard lock, a wake lock and a proximity wake lock used around a call screen. The
 * keyguard state is read once in the constructor, so disableKeyguard and reenableKeyguard act only
 * if the device was locked when the object was created. Each wake lock lives in one field:
 * acquiring is a no-op while a lock is held, and releasing clears the field so a later acquire
 * creates a new lock.
 */
package com.lanvilio.call.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

/**
 * 锁屏、唤醒锁及距离感应锁相关
 */
public class ScreenLockUtils {

    private String TAG = "ScreenLockUtils";

    private PowerManager.WakeLock mWakeLock;
    private PowerManager.WakeLock mProximityLock;

    private KeyguardManager mKeyguardManager;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    private boolean mKeyguardShowing;

    private PowerManager mPowerManager;
    private boolean mScreenOn;

    public ScreenLockUtils() {
        mKeyguardManager = (KeyguardManager) AppWrapper.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        mKeyguardShowing = mKeyguardManager.isKeyguardLocked();
        YLog.i(TAG, "keyguard is showing " + mKeyguardShowing);
        mPowerManager = (PowerManager) AppWrapper.getApp().getSystemService(Context.POWER_SERVICE);

        mPowerManager.isScreenOn();

    }

    public void disableKeyguard() {
        if (mKeyguardShowing) {
            YLog.i(TAG, "disableKeyguard");
            mKeyguardLock.disableKeyguard();
        }
    }

    /**
     * Re-enables through the same KeyguardLock that disableKeyguard used, so it undoes that call.
     */
    public void reenableKeyguard() {
        if (mKeyguardShowing) {
            YLog.i(TAG, "reenableKeyguard");
            mKeyguardLock.reenableKeyguard();
        }
    }

    /**
     * Because of the field guard, repeated calls hold a single lock, and one release call frees
     * it.
     */
    public void acquireScreenWakelock() {
        YLog.i(TAG, "acquireScreenWakelock");
        if (mWakeLock != null) {
            return;
        }
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.lanvilio.vc.mobile:" + TAG);
        mWakeLock.acquire();
    }


    public void releaseScreenWakelock() {
        YLog.i(TAG, "releaseScreenWakelock");
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void acquireProximityWakelock() {
        if (mProximityLock != null) {
            return;
        }
        YLog.i(TAG, "acquireProximityWakelock");
        // PROXIMITY_SCREEN_OFF_WAKE_LOCK lets the system turn the screen off while the proximity
        // sensor is covered, as when the phone is held at the ear.
        mProximityLock = mPowerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "lanvilio:TalkProximityLockTag");
        mProximityLock.acquire();
    }

    public void releaseProximityWakelock() {
        if (mProximityLock != null) {
            YLog.i(TAG, "releaseProximityWakelock");
            mProximityLock.release();
            mProximityLock = null;
        }
    }

}
