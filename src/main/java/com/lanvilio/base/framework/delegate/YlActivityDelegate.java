/*
 * Receives the lifecycle, input and permission callbacks of a YlCompatActivity and adds shared
 * behavior to them. Two static fields are shared by all activities. One is a weak reference to the
 * activity resumed most recently, set in onResume and dropped in onDestroy. The other is a map of
 * weakly held activities that opted into the stack, which finishAll walks to finish every live
 * one. Per instance, touch events go to an AutoHideIMEHelper and then to registered listeners, key
 * events go to the listeners alone, and permission outcomes from a PermissionHelper are forwarded
 * back to the activity. switchFragment hides the tracked current fragment before adding or showing
 * the next one.
 */
package com.lanvilio.base.framework.delegate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YLActivityTouchListener;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.AutoHideIMEHelper;
import com.lanvilio.base.utils.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class YlActivityDelegate implements PermissionHelper.OnApplyPermissionListener {

    public boolean beforeCreate(Bundle savedInstanceState) {
        return false;
    }

    /**
     * Static and weak, so it names whichever activity resumed last without keeping a destroyed one
     * alive; every delegate instance reads and writes the same reference.
     */
    private static WeakReference<YlCompatActivity> mTopActivity;

    private AutoHideIMEHelper mAutoHideIMEHelper;

    private YlCompatFragment mCurrentFragment;

    /**
     * Shared by all delegates and keyed by each delegate's toString(), so onCreate and onDestroy
     * must produce the same key for the entry to be removed. Values are weak references, so an
     * entry left behind does not hold its activity.
     */
    private static Map<String, WeakReference<Activity>> mActivityStack = new HashMap<>();

    private PermissionHelper mPermissionHelper;

    protected YlCompatActivity mActivity;


    /**
     * Created on the first registration. CopyOnWriteArrayList lets the dispatch loops keep
     * iterating when a listener registers or unregisters during an event, without
     * ConcurrentModificationException.
     */
    private List<YLActivityTouchListener> mActivityTouchListeners;

    /**
     * True between onResume and onPause, and read through isVisible().
     */
    private boolean isVisible = false;

    /**
     * Marked released and set to null in onDestroy, so getReleasable returns null from then on.
     */
    private CallBack.Releasable mReleasable = new CallBack.Releasable();

    public CallBack.Releasable getReleasable() {
        return mReleasable;
    }

    /**
     * The IME helper is enabled immediately, so it takes part from the first touch dispatch; the
     * permission helper is only built in onCreate.
     */
    public YlActivityDelegate(YlCompatActivity activity) {
        mActivity = activity;
        mAutoHideIMEHelper = new AutoHideIMEHelper(activity);
        mAutoHideIMEHelper.setEnabled(true);
    }

    protected void printLog(String log) {
        YLog.i("YlActivityDelegate", mActivity.toString() + " " + log);
    }

    /**
     * 添加要监听的Activity的触屏事件
     *
     * @param listener 触屏事件监听者
     */
    public synchronized void registerActivityTouchListener(YLActivityTouchListener listener) {
        // Null listeners are ignored and a listener already present is not added twice.
        // Synchronization keeps the lazy list creation and the contains-then-add check atomic
        // across threads.
        if (listener == null) {
            return;
        }
        if (mActivityTouchListeners == null) {
            mActivityTouchListeners = new CopyOnWriteArrayList<YLActivityTouchListener>();
        }
        if (!mActivityTouchListeners.contains(listener)) {
            mActivityTouchListeners.add(listener);
        }
    }

    /**
     * 移除要监听的Activity的触屏事件
     *
     * @param listener 触屏事件监听者
     */
    public synchronized void unRegisterActivityTouchListener(YLActivityTouchListener listener) {
        if (mActivityTouchListeners != null && listener != null) {
            mActivityTouchListeners.remove(listener);
        }
    }

    public void onCreate(YlCompatActivity activity) {
        printLog("onCreate");
        // Only activities that opt in are recorded, so finishAll never reaches the others.
        if (mActivity.isAttachActivityStack()) {
            mActivityStack.put(toString(), new WeakReference<Activity>(activity));
        }

        // Built with the activity as its host and this delegate as its listener, so its outcomes
        // come back through the three permission callbacks below. getPermissionHelper builds one
        // the same way if it is asked for earlier.
        mPermissionHelper = new PermissionHelper(activity);
        mPermissionHelper.setOnApplyPermissionListener(this);
    }

    public void onContentChanged() {
        printLog("onContentChanged");
    }

    public void onAttachFragment(Fragment fragment) {
        printLog("onAttachFragment " + fragment.toString());
    }

    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        printLog("onAttachFragment " + fragment.toString());
    }

    public void onStart() {
        printLog("onStart");
    }

    public void onResume() {
        printLog("onResume");
        isVisible = true;
        // The previous reference is cleared and replaced rather than reused, so the top activity
        // is always the one resumed most recently.
        if (mTopActivity != null) {
            mTopActivity.clear();
            mTopActivity = null;
        }
        mTopActivity = new WeakReference<>(mActivity);
    }

    public void onAttachedToWindow() {
        printLog("onAttachedToWindow");
    }

    public void onPause() {
        printLog("onPause");
        isVisible = false;
    }

    public void onStop() {
        printLog("onStop");
    }

    public void onDestroy() {
        String className = toString();
        if (mActivityStack.containsKey(className)) {
            WeakReference<Activity> activityRef = mActivityStack.get(className);
            if (activityRef != null) {
                activityRef.clear();
            }
            mActivityStack.remove(className);
        }
        // The top reference is cleared only if it still points at this activity. When another
        // activity has already resumed, its registration survives this one's destruction.
        if (mTopActivity != null && mActivity == mTopActivity.get()) {
            mTopActivity.clear();
            mTopActivity = null;
        }

        if (mReleasable != null) {
            mReleasable.setRelease(true);
            mReleasable = null;
        }

        // Emptying the list drops this delegate's references to its listeners once the activity is
        // gone.
        if (mActivityTouchListeners != null) {
            mActivityTouchListeners.clear();
        }
        printLog("onDestroy");
    }

    public void onDetachedFromWindow() {
        printLog("onDetachedFromWindow");
    }

    public void onRestart() {
        printLog("onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        printLog("onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + "data=" + (data == null ? "null" : data.toString()));
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        printLog("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        printLog("onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        printLog("onRestoreInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        printLog("onConfigurationChanged");
    }

    public void onLowMemory() {
        printLog("onLowMemory");
    }

    public void onBackPressed() {
        printLog("onBackPressed");
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener is called even after one returns true, because the non-short-circuit |=
        // runs each call. For example, IME helper false, listener A true and listener B false
        // gives true with all three invoked. An exception ends the loop and is logged, and the
        // value combined so far is returned.
        boolean bDoIt = false;
        try {
            if (mAutoHideIMEHelper != null) {
                bDoIt = mAutoHideIMEHelper.dispatchTouchEvent(ev);
            }
            if (mActivityTouchListeners != null && !mActivityTouchListeners.isEmpty()) {
                for (YLActivityTouchListener listener : mActivityTouchListeners) {
                    bDoIt |= listener.dispatchTouchEvent(ev);
                }
            }
        } catch (Exception e) {
            YLog.e("YlActivityDelegate", "dispatchTouchEvent", e);
        }
        return bDoIt;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            if (mActivityTouchListeners != null && !mActivityTouchListeners.isEmpty()) {
                for (YLActivityTouchListener listener : mActivityTouchListeners) {
                    result |= listener.onTouchEvent(ev);
                }
            }
        } catch (Exception e) {
            YLog.e("YlActivityDelegate", "onTouchEvent", e);
        }
        return result;
    }

    /**
     * Key events skip the IME helper and reach only the registered listeners, combined with the
     * same OR rule as touch events.
     */
    public boolean dispatchKeyEvent(KeyEvent ev) {
        boolean result = false;
        try {
            if (mActivityTouchListeners != null && !mActivityTouchListeners.isEmpty()) {
                for (YLActivityTouchListener listener : mActivityTouchListeners) {
                    result |= listener.dispatchKeyEvent(ev);
                }
            }
        } catch (Exception e) {
            YLog.e("YlActivityDelegate", "dispatchKeyEvent", e);
        }
        return result;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAfterApplyAllPermission() {
        // Permission outcomes from PermissionHelper are passed unchanged to the owning activity.
        mActivity.onAfterApplyAllPermission();
    }

    @Override
    public void onAfterApplyAllPermissionFail() {
        mActivity.onAfterApplyAllPermissionFail();
    }

    @Override
    public void onAfterApplyPermission(String permission) {
        mActivity.onAfterApplyPermission(permission);
    }

    public PermissionHelper getPermissionHelper() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(mActivity);
            mPermissionHelper.setOnApplyPermissionListener(this);
        }
        return mPermissionHelper;
    }

    /**
     * Finishes every activity in the shared map whose reference is still live. Entries are not
     * removed here but in each delegate's onDestroy.
     */
    public static void finishAll() {
        for (String className : mActivityStack.keySet()) {
            WeakReference<Activity> activityRef = mActivityStack.get(className);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }

    /**
     * 设置状态栏文字颜色
     */
    public void setStatusBarTextMode(boolean isLightMode) {
        // android 6+ 状态栏字色可设置黑色
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = mActivity.getWindow().getDecorView().getSystemUiVisibility();
            // false sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and true clears it; every other
            // visibility flag read above is written back unchanged.
            if (!isLightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            mActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public boolean isVisible() {
        return isVisible;
    }


    public void addIgnoreViewId(int viewId) {
        mAutoHideIMEHelper.addIgnoreViewId(viewId);
    }

    public void removeIgnoreViewId(int viewId) {
        mAutoHideIMEHelper.removeIgnoreViewId(viewId);
    }

    public AutoHideIMEHelper getAutoHideIMEHelper() {
        return mAutoHideIMEHelper;
    }


    public YlCompatActivity getActivity() {
        return mActivity;
    }

    /**
     * fragment切换，添加到backstack，保存状态
     */
    public void switchFragment(int id, YlCompatFragment fragment) {
        // A null fragment is ignored and leaves the tracked current fragment unchanged.
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // Only hiding an outgoing fragment adds a back stack entry, so the first switch, made
            // with no current fragment, leaves nothing for back navigation to pop.
            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment).addToBackStack(null);
            }
            // commitAllowingStateLoss lets the switch run after the activity state is saved
            // instead of throwing, at the cost that the change may be lost if the activity is
            // later restored.
            fragmentTransaction.add(id, fragment).commitAllowingStateLoss();

        } else {
            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment).addToBackStack(null);
            }
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        }

        // Recorded immediately, even though the committed transaction itself is applied later by
        // the fragment manager.
        mCurrentFragment = fragment;
    }

    public YlCompatFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public void setCurrentFragment(YlCompatFragment currentFragment) {
        mCurrentFragment = currentFragment;
    }

    /**
     * Returns null when no activity has resumed yet, when the last one was destroyed, or when its
     * reference has been collected.
     */
    public static YlCompatActivity getTopActivity() {
        if (mTopActivity == null || mTopActivity.get() == null) {
            return null;
        }
        return mTopActivity.get();
    }

}
