/*
 * Holds a single current IState and switches between states, exiting the old one before entering
 * the new one. Lifecycle, key, orientation, saved-state and activity-result calls are forwarded to
 * the current state, and do nothing while none is set. Only enter, exit, resume and pause are
 * synchronized.
 */
package com.lanvilio.call.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.debug.YLog;

public class StateManager {
    private static StateManager mIntance;
    private IState mCurrentState;
    private final static String TAG = "StateManager";

    public IState getCurrentState() {
        return mCurrentState;
    }

    /**
     * Entering a state equal to the current one does nothing; with the class-based equals of the
     * states, a second instance of the same class is never entered. A state that has already
     * exited is not exited again, and the new state is stored before its enter runs, so
     * getCurrentState returns it during entry.
     */
    public synchronized void enter(IState state, Bundle bundle) {
        if (mCurrentState != null &&
                mCurrentState.equals(state)) {
            return;
        }
        if (mCurrentState != null
                && !mCurrentState.isExited()) {
            YLog.i(TAG, "exit " + mCurrentState);
            mCurrentState.exit();
        }
        mCurrentState = state;
        YLog.i(TAG, "enter " + mCurrentState);
        mCurrentState.enter(bundle);
    }

    /**
     * The exited state stays as mCurrentState, so forwarded calls still reach it.
     */
    public synchronized void exit() {
        if (mCurrentState != null) {
            if (!mCurrentState.isExited()) {
                YLog.i(TAG, "exit " + mCurrentState);
                mCurrentState.exit();
            }
        }
    }

    public synchronized void resume() {
        if (mCurrentState != null) {
            YLog.i(TAG, "resume " + mCurrentState);
            mCurrentState.onResume();
        }
    }

    public synchronized void pause() {
        if (mCurrentState != null) {
            YLog.i(TAG, "pause " + mCurrentState);
            mCurrentState.onPause();
        }
    }

    /**
     * Returns false when no state is set, leaving the key unhandled.
     */
    public boolean performKeyEvent(final View v, int keyCode, KeyEvent event) {
        if (mCurrentState != null) {
            YLog.i(TAG, "performKeyEvent " + mCurrentState + ",keyCode " + keyCode
                    + ",event " + event);
            return mCurrentState.onKey(v, keyCode, event);
        }
        return false;
    }

    public void performScreenOrientationChanged(int orientation) {
        if (mCurrentState != null) {
            YLog.i(TAG, "performScreenOrientationChanged " + mCurrentState + ",orientation "
                    + orientation);
            mCurrentState.onScreenOrientationChanged(orientation);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mCurrentState != null) {
            YLog.i(TAG, "performOnSaveInstanceState ");
            mCurrentState.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentState != null) {
            YLog.i(TAG, "onActivityResult ");
            mCurrentState.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        mIntance = null;
    }
}
