package com.lanvilio.call.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Base of the call screen states: keeps the UIProvider the state was bound to and whether it has
 * exited. Every hook but enter does nothing by default.
 */
public abstract class AbsState implements IState {
    protected UIProvider mUIProvider;
    private boolean mExited;

    @Override
    public IState bindFragment(UIProvider uiProvider) {
        mUIProvider = uiProvider;
        return this;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void exit() {
        mExited = true;
    }

    @Override
    public boolean isExited() {
        return mExited;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
