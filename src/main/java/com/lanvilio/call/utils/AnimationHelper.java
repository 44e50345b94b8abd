package com.lanvilio.call.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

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
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setRepeatCount(Animation.INFINITE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(1500);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }

    public static void cancelAm(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
