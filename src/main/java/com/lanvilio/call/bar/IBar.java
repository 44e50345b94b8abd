/*
 * Declares a bar's lifecycle: init with UI provider, talking state and bundle, then pause, resume,
 * orientation, activity-result, state-saving, media-type and visibility callbacks, and destroy.
 */
package com.lanvilio.call.bar;

import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;

public interface IBar {
    void init(UIProvider uiProvider, AbsTalkingState absTalkingState, Bundle bundle);

    void destroy();

    boolean isOverLayer();

    void pause();

    void resume();

    void onScreenOrientationChanged(int orientationType);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void switchMediaType(int videoType);

    void show();

    void hide();

    boolean isVisible();

}
