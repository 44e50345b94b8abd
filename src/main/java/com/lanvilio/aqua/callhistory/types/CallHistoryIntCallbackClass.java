/*
 * Holds a native callback object by its address, which native code uses to report an outcome as an
 * HTTP code, a reason string and an int result. The no-argument constructor creates the native
 * object, owns it and registers this Java instance with it. Calling delete, or finalize, frees the
 * native object only while this wrapper still owns it. The two ownership methods hand
 * responsibility for freeing to native code or take it back.
 */
package com.lanvilio.aqua.callhistory.types;

public class CallHistoryIntCallbackClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public CallHistoryIntCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallHistoryIntCallbackClass obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The zero check together with synchronized means repeat calls, including finalize after an
   * explicit delete, free the native object at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_CallHistoryIntCallbackClass(swigCPtr);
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
    callhistoryJNI.CallHistoryIntCallbackClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    callhistoryJNI.CallHistoryIntCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnCallHistoryIntCallback(int httpCode, String reason, int result) {
    if (getClass() == CallHistoryIntCallbackClass.class) callhistoryJNI.CallHistoryIntCallbackClass_OnCallHistoryIntCallback(swigCPtr, this, httpCode, reason, result); else callhistoryJNI.CallHistoryIntCallbackClass_OnCallHistoryIntCallbackSwigExplicitCallHistoryIntCallbackClass(swigCPtr, this, httpCode, reason, result);
  }

  public CallHistoryIntCallbackClass() {
    this(callhistoryJNI.new_CallHistoryIntCallbackClass(), true);
    callhistoryJNI.CallHistoryIntCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
