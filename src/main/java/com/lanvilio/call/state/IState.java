/*
 * Contract for one screen state: it is bound to a UI provider and entered with a bundle, then
 * receives lifecycle, key, orientation and result callbacks until exit.
 */
package com.lanvilio.call.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public interface IState {
    IState bindFragment(UIProvider uiProvider);

    void enter(Bundle bundle);

    void onResume();

    void onPause();

    void exit();

    boolean isExited();

    boolean onKey(final View v, int keyCode, KeyEvent event);

    void onScreenOrientationChanged(int orientation);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);
}
