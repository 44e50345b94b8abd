package com.lanvilio.base.framework.state;

import android.content.Intent;
import android.os.Bundle;

/**
 * One state of a StateMachine. The machine calls onEnter when it transits into the state and
 * onExit when it leaves it, and passes the host's lifecycle on to the current state.
 */
public abstract class State {
    private StateMachine mStateMachine;

    void attach(StateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    public StateMachine getStateMachine() {
        return mStateMachine;
    }

    /** Moves the machine that holds this state on to the next one. */
    protected void transitTo(State toState) {
        if (mStateMachine != null) {
            mStateMachine.transitTo(toState);
        }
    }

    public abstract void onEnter();

    public void onExit() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
