/*
 * Draws the ringing ripple as a repeating animation on a view and stops it again, keeping the
 * running animator in the view's tag so that later calls can find it.
 */
package com.lanvilio.call.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.lanvilio.yltalk.R;

/**
 * The ripple around the caller's head while a call rings.
 */
public class AnimationHelper {

    /**
     * Starts a repeating grow-and-fade ripple on the view.
     */
    public static void setupRingAm(View view) {
        if (view == null) {
            return;
        }
        // Stops any ripple already on the view first, so a repeat call never leaves two animators
        // running; this also hides the view, which is made visible again below.
        cancelAm(view);
        ObjectAnimator ripple = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.4f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.4f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
        // In each 1500 ms round the view grows from 1.0 to 1.4 times its size while fading from
        // opaque to clear, then starts over.
        ripple.setDuration(1500);
        ripple.setRepeatCount(ValueAnimator.INFINITE);
        view.setTag(R.id.ring_animation, ripple);
        view.setVisibility(View.VISIBLE);
        ripple.start();
    }

    public static void cancelAm(View view) {
        if (view == null) {
            return;
        }
        Object ripple = view.getTag(R.id.ring_animation);
        if (ripple instanceof Animator) {
            ((Animator) ripple).cancel();
            view.setTag(R.id.ring_animation, null);
        }
        // The view is hidden even when it held no ripple.
        view.setVisibility(View.GONE);
    }
}
