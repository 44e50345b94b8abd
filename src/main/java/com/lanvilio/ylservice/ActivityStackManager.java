package com.lanvilio.ylservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities through the Application's lifecycle callbacks: which ones live (in
 * the order they were created), which one is on top, and whether any is visible. Callbacks hear
 * when the app goes to the background (no activity started any more) and comes back.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityStackManager";
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private final List<BackAndFrontCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private Application mApplication;
    private int mStartedCount;
    private int mChangingCount;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the app's activities; a second call does nothing.
     */
    public synchronized void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (application == mApplication) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mActivities.clear();
        mStartedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity created last that is still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public synchronized boolean hasVisibleActivity() {
        return mStartedCount > 0;
    }

    public synchronized boolean containActivity(Class<? extends Activity> cls) {
        for (Activity activity : mActivities) {
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no activity of the app is alive (the user left it, or its process was started for
     * a background job).
     */
    public synchronized boolean hasExitApp() {
        return mActivities.isEmpty();
    }

    public void registerBackAndFrontCallback(BackAndFrontCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterBackAndFrontCallback(BackAndFrontCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Brings the app to the front through the activity of the class, in a task of its own when the
     * context is not an activity.
     */
    public static void backToFront(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the app anew from its launcher activity.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            YLog.e(TAG, "restartApp: the app has no launcher activity");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean toFront;
        synchronized (this) {
            if (mChangingCount > 0) {
                mChangingCount--;
                toFront = false;
            } else {
                mStartedCount++;
                toFront = mStartedCount == 1;
            }
        }
        if (toFront) {
            for (BackAndFrontCallback callback : mCallbacks) {
                callback.onBackGroundToFront();
            }
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // The resumed activity is the top one.
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean toBack;
        synchronized (this) {
            if (activity.isChangingConfigurations()) {
                mChangingCount++;
                toBack = false;
            } else {
                mStartedCount = Math.max(0, mStartedCount - 1);
                toBack = mStartedCount == 0;
            }
        }
        if (toBack) {
            for (BackAndFrontCallback callback : mCallbacks) {
                callback.onFrontToBackGround();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Told when the app goes to the background and when it comes back to the front.
     */
    public interface BackAndFrontCallback {
        void onFrontToBackGround();

        void onBackGroundToFront();
    }
}
