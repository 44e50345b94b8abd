package com.lanvilio.aqua.callhistory;

import com.lanvilio.aqua.callhistory.callbacks.CallHistoryBizCodeCallback;
import com.lanvilio.aqua.callhistory.callbacks.CallHistoryVectorCallRecordInfoCallback;
import com.lanvilio.aqua.callhistory.types.CallHistoryBizCodeCallbackClass;
import com.lanvilio.aqua.callhistory.types.CallHistoryObserver;
import com.lanvilio.aqua.callhistory.types.CallHistoryVectorTeamsCallRecordInfoCallbackClass;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.ListCallDirection;
import com.lanvilio.aqua.callhistory.types.ListCallStatus;
import com.lanvilio.aqua.callhistory.types.TeamsCallRecordInfo;
import com.lanvilio.aqua.callhistory.types.callhistory;
import com.lanvilio.aqua.callhistory.types.callhistoryJNI;
import com.lanvilio.aqua.common.types.Result;

/**
 * Stand-in for the native core's CallHistory module entry: the call log, through the first
 * commit's SWIG wrappers (callhistory) over the stand-in's callhistoryJNI. The meeting and call
 * modules of the core stand-in record their calls with addCallRecord and updateCallRecord (and
 * Teams meetings with addTeamsCallRecord); getCallRecords returns them.
 */
public class CallHistory {

    public static Result addObserver(CallHistoryObserver observer) {
        return callhistory.callhistory_addObserver(observer);
    }

    public static Result removeObserver(CallHistoryObserver observer) {
        return callhistory.callhistory_removeObserver(observer);
    }

    public static void getCallRecords(ListCallDirection direction, ListCallStatus status, CallHistoryVectorCallRecordInfoCallback callback) {
        callback.swigReleaseOwnership();
        callhistory.callhistory_getCallRecords(direction, status, callback);
    }

    public static void deleteCallRecord(int recordId, CallHistoryBizCodeCallback callback) {
        callback.swigReleaseOwnership();
        callhistory.callhistory_deleteCallRecord(recordId, callback);
    }

    public static void clearCallRecord(CallHistoryBizCodeCallback callback) {
        callback.swigReleaseOwnership();
        callhistory.callhistory_clearCallRecord(callback);
    }

    public static void resetCallRecordUnread(CallHistoryBizCodeCallback callback) {
        callback.swigReleaseOwnership();
        callhistory.callhistory_resetCallRecordUnread(callback);
    }

    public static void getTeamsCallRecords(CallHistoryVectorTeamsCallRecordInfoCallbackClass callback) {
        callback.swigReleaseOwnership();
        callhistory.callhistory_getTeamsCallRecords(callback);
    }

    public static void clearTeamsCallRecord(CallHistoryBizCodeCallbackClass callback) {
        callback.swigReleaseOwnership();
        callhistory.callhistory_clearTeamsCallRecord(callback);
    }

    /**
     * Records a call (its remote party, direction, status and times); the id of the new record.
     */
    public static int addCallRecord(CallRecordInfo record) {
        return callhistoryJNI.callhistory_addCallRecord(CallRecordInfo.getCPtr(record), record);
    }

    /**
     * Updates the record of the same id.
     */
    public static Result updateCallRecord(CallRecordInfo record) {
        return new Result(callhistoryJNI.callhistory_updateCallRecord(CallRecordInfo.getCPtr(record), record), true);
    }

    /**
     * Records a Teams meeting joined; the id of the new record.
     */
    public static int addTeamsCallRecord(TeamsCallRecordInfo record) {
        return callhistoryJNI.callhistory_addTeamsCallRecord(TeamsCallRecordInfo.getCPtr(record), record);
    }
}
