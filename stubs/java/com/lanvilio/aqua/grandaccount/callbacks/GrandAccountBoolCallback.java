package com.lanvilio.aqua.grandaccount.callbacks;

/**
 * Stand-in for the native core's GrandAccountBoolCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountBoolCallback {

    public void onGrandAccountBoolCallback(int bizCode, String message, boolean value) {
    }
}
