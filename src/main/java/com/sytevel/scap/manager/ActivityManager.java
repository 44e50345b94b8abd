/*
 * Tracks every activity between its creation and its destruction by listening to the Application's
 * lifecycle callbacks. init must run first. Before it, getApplication returns null and nothing is
 * tracked. The list is filled and emptied only by the callbacks, and finishAllActivities reads it
 * to close screens at once, for example on log-out.
 */
package com.sytevel.scap.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, so that they can all be finished at once.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * This single instance is created eagerly when the class loads.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * This list holds activities in creation order, and the manager keeps them alive until
     * onActivityDestroyed removes them.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again first unregisters from the old Application, so the callbacks are not
     * doubled. It then clears the list and starts over.
     */
    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mActivities.clear();
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns null until init has run. AppConfig.versionCode depends on this value.
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Finishes every live activity except those of the given classes.
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // The loop walks a copy of the list, so a callback that changes the list during the loop
        // cannot break the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            boolean kept = false;
            // An activity is kept when it is an instance of any given class, subclasses included.
            // With finishAllActivities(HomeActivity.class) only Home screens stay, and with no
            // arguments every activity is finished.
            for (Class<? extends Activity> clazz : classArray) {
                if (clazz.isInstance(activity)) {
                    kept = true;
                }
            }
            // Activities already finishing are skipped so finish is not called twice.
            if (!kept && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The remaining callbacks are required by the interface and do no tracking.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
