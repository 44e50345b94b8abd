package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.LastLoginType;

/**
 * Stand-in for the native core's GrandAccountLastLoginTypeCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountLastLoginTypeCallback {

    public void onGrandAccountLastLoginTypeCallback(int bizCode, String message, LastLoginType type) {
    }
}
