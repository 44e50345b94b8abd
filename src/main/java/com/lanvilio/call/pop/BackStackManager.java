package com.lanvilio.call.pop;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups open over the call screen, newest last. BACK on the call screen closes the newest one.
 */
public class BackStackManager {
    private static final String TAG = "BackStackManager";
    private static BackStackManager mInstance;
    private final List<YlCompatFragment> mStack = new ArrayList<>();

    public static synchronized BackStackManager getInstance() {
        if (mInstance == null) {
            mInstance = new BackStackManager();
        }
        return mInstance;
    }

    private BackStackManager() {
    }

    public synchronized void push(YlCompatFragment popWindow) {
        mStack.remove(popWindow);
        mStack.add(popWindow);
    }

    public synchronized void remove(YlCompatFragment popWindow) {
        mStack.remove(popWindow);
    }

    /**
     * Closes the newest popup; with none open, nothing happens.
     */
    public void pop() {
        YlCompatFragment top;
        synchronized (this) {
            if (mStack.isEmpty()) {
                YLog.i(TAG, "pop when no pop window is showing");
                return;
            }
            top = mStack.get(mStack.size() - 1);
        }
        top.onBackPressed();
        // A popup that did not take itself off when closing is taken off here.
        remove(top);
    }

    public synchronized boolean hasPopWinShowing() {
        return !mStack.isEmpty();
    }

    /**
     * Forgets every popup when the call screen state exits.
     */
    public synchronized void release() {
        mStack.clear();
    }
}
