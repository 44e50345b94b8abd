package com.lanvilio.aqua.grandaccount.callbacks;

/**
 * Stand-in for the native core's GrandAccountStringCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountStringCallback {

    public void onGrandAccountStringCallback(int bizCode, String message, String data) {
    }
}
