package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.ThirdPartyAccountHistoryParam;

/**
 * Stand-in for the native core's GrandAccountThirdPartyAccountHistoryParamCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountThirdPartyAccountHistoryParamCallback {

    public void onGrandAccountThirdPartyAccountHistoryParamCallback(int bizCode, String message, ThirdPartyAccountHistoryParam param) {
    }
}
