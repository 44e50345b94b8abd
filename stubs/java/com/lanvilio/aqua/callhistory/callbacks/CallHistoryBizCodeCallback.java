package com.lanvilio.aqua.callhistory.callbacks;

import com.lanvilio.aqua.callhistory.types.CallHistoryBizCodeCallbackClass;

/**
 * Stand-in for the native core's CallHistoryBizCodeCallback: the answer to a call log request,
 * forwarded to an overridable hook.
 */
public class CallHistoryBizCodeCallback extends CallHistoryBizCodeCallbackClass {

    @Override
    public final void OnCallHistoryBizCodeCallback(int bizCode, String bizText) {
        onCallHistoryBizCodeCallback(bizCode, bizText);
    }

    public void onCallHistoryBizCodeCallback(int bizCode, String bizText) {
    }
}
