package com.lanvilio.module.common.utils;

import android.view.View;
import android.view.ViewGroup;

public class MarginUtils {

    /**
     * Sets the view's margins in px. A value of -1 keeps that margin as it is. A view without
     * margin layout params is left alone.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != -1) {
            params.leftMargin = left;
        }
        if (top != -1) {
            params.topMargin = top;
        }
        if (right != -1) {
            params.rightMargin = right;
        }
        if (bottom != -1) {
            params.bottomMargin = bottom;
        }
        view.setLayoutParams(params);
    }
}
