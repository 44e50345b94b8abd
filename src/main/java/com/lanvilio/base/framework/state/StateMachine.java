package com.lanvilio.base.framework.state;

import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.debug.YLog;

/**
 * Holds one current State: transitTo exits the current state and enters the next; the host's
 * lifecycle and back press go to the current state. After shutDown no state is current.
 */
public class StateMachine {
    private static final String TAG = "StateMachine";
    private State mCurrentState;

    public State getCurrentState() {
        return mCurrentState;
    }

    public void transitTo(State toState) {
        if (toState == null) {
            return;
        }
        State fromState = mCurrentState;
        YLog.i(TAG, "transitTo " + (fromState == null ? "null" : fromState.getClass().getSimpleName())
                + " -> " + toState.getClass().getSimpleName());
        if (fromState != null) {
            fromState.onExit();
            fromState.attach(null);
        }
        mCurrentState = toState;
        toState.attach(this);
        toState.onEnter();
    }

    public void onResume() {
        if (mCurrentState != null) {
            mCurrentState.onResume();
        }
    }

    public void onPause() {
        if (mCurrentState != null) {
            mCurrentState.onPause();
        }
    }

    public boolean onBackPressed() {
        return mCurrentState != null && mCurrentState.onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentState != null) {
            mCurrentState.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mCurrentState != null) {
            mCurrentState.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mCurrentState != null) {
            mCurrentState.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void shutDown() {
        if (mCurrentState != null) {
            mCurrentState.onExit();
            mCurrentState.attach(null);
            mCurrentState = null;
        }
    }
}
