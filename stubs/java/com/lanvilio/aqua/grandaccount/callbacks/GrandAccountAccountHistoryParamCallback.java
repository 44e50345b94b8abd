package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;

/**
 * Stand-in for the native core's GrandAccountAccountHistoryParamCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountAccountHistoryParamCallback {

    public void onGrandAccountAccountHistoryParamCallback(int bizCode, String message, AccountHistoryParam param) {
    }
}
