/*
 * Turns each call into one text, adding the throwable's stack trace when there is one, and sends
 * it with its method's Android priority to the installed VcLogDelegate or to Log.println. The
 * delegate is a volatile static, so a delegate set on one thread is seen by log calls on every
 * thread.
 */
package com.lanvilio.base.debug;

import android.util.Log;

import com.lanvilio.sdk.base.VcLogDelegate;

/**
 * The SDK's logger. Lines go to the log delegate that the SDK installs at init, or to Android's log
 * until then.
 */
public class YLog {
    private static volatile VcLogDelegate sDelegate;

    public static void setLogDelegate(VcLogDelegate delegate) {
        sDelegate = delegate;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // A null msg prints as "null"; with a throwable the text is msg, a newline, then the
        // output of Log.getStackTraceString.
        String text = tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr);
        // Read once into a local, so a concurrent setLogDelegate(null) cannot clear it between the
        // null check and the call.
        VcLogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.log(priority, tag, text);
        } else {
            Log.println(priority, tag, text);
        }
    }
}
