/*
 * Wraps a native callback that delivers a list of Teams call records along with an HTTP code and a
 * reason string. The no-argument constructor creates the native object, owns it and registers this
 * instance with it. Calling delete frees the native object at most once, and only while this
 * wrapper owns it. The ownership methods hand responsibility for freeing to native code or take it
 * back.
 */
package com.lanvilio.aqua.callhistory.types;

public class CallHistoryVectorTeamsCallRecordInfoCallbackClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public CallHistoryVectorTeamsCallRecordInfoCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallHistoryVectorTeamsCallRecordInfoCallbackClass obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the native delete and zeroes the pointer afterward, so a
   * second call finds swigCPtr at 0 and returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_CallHistoryVectorTeamsCallRecordInfoCallbackClass(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    callhistoryJNI.CallHistoryVectorTeamsCallRecordInfoCallbackClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    callhistoryJNI.CallHistoryVectorTeamsCallRecordInfoCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnCallHistoryVectorTeamsCallRecordInfoCallback(int httpCode, String reason, ListTeamsCallRecordInfo result) {
    // The result list crosses as its native address plus the wrapper, with a null list mapping to
    // 0. An exact instance and a subclass take different native entries.
    if (getClass() == CallHistoryVectorTeamsCallRecordInfoCallbackClass.class) callhistoryJNI.CallHistoryVectorTeamsCallRecordInfoCallbackClass_OnCallHistoryVectorTeamsCallRecordInfoCallback(swigCPtr, this, httpCode, reason, ListTeamsCallRecordInfo.getCPtr(result), result); else callhistoryJNI.CallHistoryVectorTeamsCallRecordInfoCallbackClass_OnCallHistoryVectorTeamsCallRecordInfoCallbackSwigExplicitCallHistoryVectorTeamsCallRecordInfoCallbackClass(swigCPtr, this, httpCode, reason, ListTeamsCallRecordInfo.getCPtr(result), result);
  }

  public CallHistoryVectorTeamsCallRecordInfoCallbackClass() {
    this(callhistoryJNI.new_CallHistoryVectorTeamsCallRecordInfoCallbackClass(), true);
    callhistoryJNI.CallHistoryVectorTeamsCallRecordInfoCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
