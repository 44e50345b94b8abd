package com.lanvilio.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Whether toasts are shown at all; the SDK's setting service switches it.
     */
    private static volatile boolean sShowToast = true;

    public static void setShowToast(boolean show) {
        sShowToast = show;
    }

    public static void toast(Context context, int resId) {
        if (context != null) {
            toast(context, context.getString(resId));
        }
    }

    public static void toast(Context context, String text) {
        if (sShowToast && context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
