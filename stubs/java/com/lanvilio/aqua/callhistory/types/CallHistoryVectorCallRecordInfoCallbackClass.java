package com.lanvilio.aqua.callhistory.types;

/**
 * Stand-in for the native core's CallHistoryVectorCallRecordInfoCallbackClass (a SWIG director): the call records a request asked for. The native side is the
 * stand-in's callhistoryJNI.
 */
public class CallHistoryVectorCallRecordInfoCallbackClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public CallHistoryVectorCallRecordInfoCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallHistoryVectorCallRecordInfoCallbackClass obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_CallHistoryVectorCallRecordInfoCallbackClass(swigCPtr);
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
    // Only swigCMemOwn changes in this stub, because callhistoryJNI's change_ownership is empty.
    // SWIG's native code would also make the director hold this object through a strong global
    // reference instead of a weak one.
    callhistoryJNI.CallHistoryVectorCallRecordInfoCallbackClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    callhistoryJNI.CallHistoryVectorCallRecordInfoCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnCallHistoryVectorCallRecordInfoCallback(int httpCode, String reason, ListCallRecordInfo result) {
    if (getClass() == CallHistoryVectorCallRecordInfoCallbackClass.class) callhistoryJNI.CallHistoryVectorCallRecordInfoCallbackClass_OnCallHistoryVectorCallRecordInfoCallback(swigCPtr, this, httpCode, reason, result); else callhistoryJNI.CallHistoryVectorCallRecordInfoCallbackClass_OnCallHistoryVectorCallRecordInfoCallbackSwigExplicitCallHistoryVectorCallRecordInfoCallbackClass(swigCPtr, this, httpCode, reason, result);
  }

  public CallHistoryVectorCallRecordInfoCallbackClass() {
    this(callhistoryJNI.new_CallHistoryVectorCallRecordInfoCallbackClass(), true);
    callhistoryJNI.CallHistoryVectorCallRecordInfoCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
