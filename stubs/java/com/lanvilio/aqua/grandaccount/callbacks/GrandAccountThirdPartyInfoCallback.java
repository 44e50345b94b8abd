package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.ThirdPartyInfo;

/**
 * Stand-in for the native core's GrandAccountThirdPartyInfoCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountThirdPartyInfoCallback {

    public void onGrandAccountThirdPartyInfoCallback(int bizCode, String message, ThirdPartyInfo thirdPartyInfo) {
    }
}
