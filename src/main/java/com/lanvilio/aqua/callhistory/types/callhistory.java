package com.lanvilio.aqua.callhistory.types;

import com.lanvilio.aqua.common.types.Result;

/**
 * Static entry points into the native call history functions. Apart from the observer calls,
 * results come back through the given callback, not as return values.
 */
public class callhistory {
  public static Result callhistory_addObserver(CallHistoryObserver observer) {
    // The returned Result owns its native object.
    return new Result(callhistoryJNI.callhistory_addObserver(CallHistoryObserver.getCPtr(observer), observer), true);
  }

  public static Result callhistory_removeObserver(CallHistoryObserver observer) {
    return new Result(callhistoryJNI.callhistory_removeObserver(CallHistoryObserver.getCPtr(observer), observer), true);
  }

  public static void callhistory_getTeamsCallRecords(CallHistoryVectorTeamsCallRecordInfoCallbackClass statusCallback) {
    // Each callback is passed with its pointer as well as the object itself, which keeps it
    // reachable during the call. A null callback passes pointer 0.
    callhistoryJNI.callhistory_getTeamsCallRecords(CallHistoryVectorTeamsCallRecordInfoCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_deleteTeamsCallRecord(int recordId, CallHistoryBizCodeCallbackClass statusCallback) {
    callhistoryJNI.callhistory_deleteTeamsCallRecord(recordId, CallHistoryBizCodeCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_clearTeamsCallRecord(CallHistoryBizCodeCallbackClass statusCallback) {
    callhistoryJNI.callhistory_clearTeamsCallRecord(CallHistoryBizCodeCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_getCallRecords(ListCallDirection direction, ListCallStatus status, CallHistoryVectorCallRecordInfoCallbackClass statusCallback) {
    // The direction and status lists are passed by native pointer. A null list becomes pointer 0.
    callhistoryJNI.callhistory_getCallRecords(ListCallDirection.getCPtr(direction), direction, ListCallStatus.getCPtr(status), status, CallHistoryVectorCallRecordInfoCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_deleteCallRecord(int recordId, CallHistoryBizCodeCallbackClass statusCallback) {
    callhistoryJNI.callhistory_deleteCallRecord(recordId, CallHistoryBizCodeCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_clearCallRecord(CallHistoryBizCodeCallbackClass statusCallback) {
    callhistoryJNI.callhistory_clearCallRecord(CallHistoryBizCodeCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_getCallRecordUnread(CallHistoryIntCallbackClass statusCallback) {
    callhistoryJNI.callhistory_getCallRecordUnread(CallHistoryIntCallbackClass.getCPtr(statusCallback), statusCallback);
  }

  public static void callhistory_resetCallRecordUnread(CallHistoryBizCodeCallbackClass statusCallback) {
    callhistoryJNI.callhistory_resetCallRecordUnread(CallHistoryBizCodeCallbackClass.getCPtr(statusCallback), statusCallback);
  }

}
