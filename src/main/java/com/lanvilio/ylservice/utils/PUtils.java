package com.lanvilio.ylservice.utils;

import com.lanvilio.base.debug.YLog;

/**
 * Logs of one feature's flow under a tag of their own, so the flow can be followed across classes.
 */
public class PUtils {
    private static final String SCREEN_CAPTURE = "ScreenCapture";

    /**
     * A step of the screen share (capture) flow: where it happens and what.
     */
    public static void screenCaptureMenu(String where, String what) {
        YLog.i(SCREEN_CAPTURE, where + ": " + what);
    }
}
