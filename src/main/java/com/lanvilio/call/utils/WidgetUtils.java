package com.lanvilio.call.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the call screen's panels.
 */
public class WidgetUtils {

    /**
     * Gives the view the width of the screen's short side, so a bottom panel is as wide as the
     * portrait screen in either orientation.
     */
    public static void layoutEqualScreenWidth(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }
}
