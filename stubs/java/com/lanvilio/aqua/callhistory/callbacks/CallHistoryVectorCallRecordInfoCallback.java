package com.lanvilio.aqua.callhistory.callbacks;

import com.lanvilio.aqua.callhistory.types.CallHistoryVectorCallRecordInfoCallbackClass;
import com.lanvilio.aqua.callhistory.types.ListCallRecordInfo;

/**
 * Stand-in for the native core's CallHistoryVectorCallRecordInfoCallback: the call records a
 * request asked for, forwarded to an overridable hook.
 */
public class CallHistoryVectorCallRecordInfoCallback extends CallHistoryVectorCallRecordInfoCallbackClass {

    @Override
    public final void OnCallHistoryVectorCallRecordInfoCallback(int bizCode, String bizText, ListCallRecordInfo records) {
        onCallHistoryVectorCallRecordInfoCallback(bizCode, bizText, records);
    }

    public void onCallHistoryVectorCallRecordInfoCallback(int bizCode, String bizText, ListCallRecordInfo records) {
    }
}
