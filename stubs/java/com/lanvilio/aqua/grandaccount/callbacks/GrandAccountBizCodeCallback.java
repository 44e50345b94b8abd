package com.lanvilio.aqua.grandaccount.callbacks;

/**
 * Stand-in for the native core's GrandAccountBizCodeCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountBizCodeCallback {

    public void onGrandAccountBizCodeCallback(int bizCode, String message) {
    }
}
