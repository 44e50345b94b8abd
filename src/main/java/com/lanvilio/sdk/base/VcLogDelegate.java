package com.lanvilio.sdk.base;

import android.util.Log;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.log.ILogService;

/**
 * The log delegate that {@code LanvilioSdk.initSdk} installs in YLog: the SDK's lines carry a "VC-"
 * tag prefix in Android's log and are recorded in the core's log through the log service.
 */
public class VcLogDelegate {
    private static final String PREFIX = "VC-";

    public void log(int priority, String tag, String msg) {
        Log.println(priority, PREFIX + tag, msg);
        ILogService logService = ServiceManager.getLogService();
        if (priority >= Log.ERROR) {
            logService.e(tag, msg);
        } else if (priority == Log.WARN) {
            logService.w(tag, msg);
        } else if (priority == Log.INFO) {
            logService.i(tag, msg);
        } else {
            logService.d(tag, msg);
        }
    }
}
