package com.lanvilio.call.pop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.debug.YLog;

/**
 * Keeps the call screen's popup fragments across an activity recreation: the showing popup writes
 * its tag into the saved state, and after the recreation the bar finds the re-added fragment by
 * that tag and hands it its listener again.
 */
public class PopWindowManager {
    private static final String TAG = "PopWindowManager";
    private static final String KEY_SAVED_POP_WINDOW = "key_saved_pop_window";

    private static PopWindowManager mInstance;

    /**
     * A popup that can be brought back after recreation; T is what it needs handed back.
     */
    public interface ISupportRestore<T> {
        void saved(Bundle outState);

        void restore(T param);

        boolean isShowing();

        String getSavedTag();
    }

    public static synchronized PopWindowManager getInstance() {
        if (mInstance == null) {
            mInstance = new PopWindowManager();
        }
        return mInstance;
    }

    private PopWindowManager() {
    }

    /**
     * Records the popup only while it is showing; a later showing popup replaces the record.
     */
    public void savedPopWindow(Bundle outState, ISupportRestore popWindow) {
        if (outState == null || popWindow == null || !popWindow.isShowing()) {
            return;
        }
        YLog.i(TAG, "savedPopWindow " + popWindow.getSavedTag());
        outState.putString(KEY_SAVED_POP_WINDOW, popWindow.getSavedTag());
        popWindow.saved(outState);
    }

    /**
     * The popup fragment recorded in the saved state, as the fragment manager re-added it, or null.
     */
    public ISupportRestore findRestorePopWindow(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState == null || fragmentManager == null) {
            return null;
        }
        String tag = savedInstanceState.getString(KEY_SAVED_POP_WINDOW);
        if (tag == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof ISupportRestore) {
            return (ISupportRestore) fragment;
        }
        return null;
    }

    public <T> void restorePopWindow(ISupportRestore<T> popWindow, T param) {
        if (popWindow != null) {
            YLog.i(TAG, "restorePopWindow " + popWindow.getSavedTag());
            popWindow.restore(param);
        }
    }
}
