package com.lanvilio.aqua.grandaccount.callbacks;

import com.lanvilio.aqua.grandaccount.types.ListAccountHistoryParam;

/**
 * Stand-in for the native core's GrandAccountVectorAccountHistoryParamCallback: the answer to one request, given on the core's
 * thread. Override the hook to receive it.
 */
public class GrandAccountVectorAccountHistoryParamCallback {

    public void onGrandAccountVectorAccountHistoryParamCallback(int bizCode, String message, ListAccountHistoryParam params) {
    }
}
