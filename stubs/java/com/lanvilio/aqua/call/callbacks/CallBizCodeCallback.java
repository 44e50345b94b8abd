package com.lanvilio.aqua.call.callbacks;

/**
 * Stand-in for the native call core's result callback (aqua.call): the biz code (900200 on
 * success) and its message, on the core thread.
 */
public abstract class CallBizCodeCallback {
    public abstract void onCallBizCodeCallback(int bizCode, String message);
}
