/*
 * Converts density-independent pixels to screen pixels.
 */
package com.lanvilio.module.common.guide.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Example: 10 dp at density 3 gives 30 px.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }
}
