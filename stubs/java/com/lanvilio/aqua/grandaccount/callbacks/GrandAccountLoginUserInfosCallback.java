package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.LoginUserInfos;

/**
 * Stand-in for the native core's GrandAccountLoginUserInfosCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountLoginUserInfosCallback {

    public void onGrandAccountLoginUserInfosCallback(int bizCode, String message, LoginUserInfos loginUserInfos) {
    }
}
