package com.lanvilio.sdk.base;

import android.util.Log;

/**
 * The log delegate that {@code LanvilioSdk.initSdk} installs in YLog: the SDK's lines carry a "VC-"
 * tag prefix in Android's log.
 */
public class VcLogDelegate {
    private static final String PREFIX = "VC-";

    public void log(int priority, String tag, String msg) {
        Log.println(priority, PREFIX + tag, msg);
    }
}
