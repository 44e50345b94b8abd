package com.lanvilio.base.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Told of an activity's touch and key events before the activity handles them; true consumes.
 */
public interface YLActivityTouchListener {
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);

    boolean dispatchKeyEvent(KeyEvent ev);
}
