package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.SchemeAuthInfo;

/**
 * Stand-in for the native core's GrandAccountSchemeAuthInfoCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountSchemeAuthInfoCallback {

    public void onGrandAccountSchemeAuthInfoCallback(int bizCode, String message, SchemeAuthInfo schemeAuthInfo) {
    }
}
