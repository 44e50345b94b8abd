package com.lanvilio.aqua.callhistory.types;

/**
 * Stand-in for the native core's CallHistoryBizCodeCallbackClass (a SWIG director): the answer to a call log request, a biz code and its text. The native side is the
 * stand-in's callhistoryJNI.
 */
public class CallHistoryBizCodeCallbackClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public CallHistoryBizCodeCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallHistoryBizCodeCallbackClass obj) {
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
        callhistoryJNI.delete_CallHistoryBizCodeCallbackClass(swigCPtr);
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
    // In this stub the ownership call reaches an empty method in callhistoryJNI, so only
    // swigCMemOwn changes. SWIG's own native code would also switch the director's hold on this
    // object from a weak to a strong global reference.
    callhistoryJNI.CallHistoryBizCodeCallbackClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    callhistoryJNI.CallHistoryBizCodeCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnCallHistoryBizCodeCallback(int httpCode, String reason) {
    if (getClass() == CallHistoryBizCodeCallbackClass.class) callhistoryJNI.CallHistoryBizCodeCallbackClass_OnCallHistoryBizCodeCallback(swigCPtr, this, httpCode, reason); else callhistoryJNI.CallHistoryBizCodeCallbackClass_OnCallHistoryBizCodeCallbackSwigExplicitCallHistoryBizCodeCallbackClass(swigCPtr, this, httpCode, reason);
  }

  public CallHistoryBizCodeCallbackClass() {
    this(callhistoryJNI.new_CallHistoryBizCodeCallbackClass(), true);
    callhistoryJNI.CallHistoryBizCodeCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
