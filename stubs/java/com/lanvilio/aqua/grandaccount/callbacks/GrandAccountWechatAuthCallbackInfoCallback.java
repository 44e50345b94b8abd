package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.WechatAuthCallbackInfo;

/**
 * Stand-in for the native core's GrandAccountWechatAuthCallbackInfoCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountWechatAuthCallbackInfoCallback {

    public void onGrandAccountWechatAuthCallbackInfoCallback(int bizCode, String message, WechatAuthCallbackInfo info) {
    }
}
