package com.lanvilio.call.bar;

import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;

/**
 * Base of the call screen bars: init keeps the screen and the state that own the bar and marks it
 * initialised; every other IBar hook does nothing by default. A bar that is not an overlay stays
 * while the overlay bars are hidden.
 */
public abstract class AbsBar implements IBar {
    protected UIProvider mUIProvider;
    protected AbsTalkingState mTalkingState;
    protected boolean mInit;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState absTalkingState, Bundle bundle) {
        mUIProvider = uiProvider;
        mTalkingState = absTalkingState;
        mInit = true;
    }

    @Override
    public void destroy() {
        mInit = false;
    }

    @Override
    public boolean isOverLayer() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onScreenOrientationChanged(int orientationType) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void switchMediaType(int videoType) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
