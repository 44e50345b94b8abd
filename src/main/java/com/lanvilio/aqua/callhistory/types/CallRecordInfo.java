/*
 * Describes one call-history record whose fields live in a native struct rather than in Java.
 * Every getter and setter is a single native call on swigCPtr, so a value read is whatever native
 * code holds at that moment. Enum fields cross as ints and are converted back with swigToEnum. The
 * no-argument constructor allocates and owns a fresh native record; the two-argument one wraps an
 * existing address, owned or not.
 */
package com.lanvilio.aqua.callhistory.types;

import com.lanvilio.aqua.common.types.CallDirection;

public class CallRecordInfo {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public CallRecordInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallRecordInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees the native record; a wrapper that does not own it just drops its
   * address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_CallRecordInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRecordId(int value) {
    callhistoryJNI.CallRecordInfo_recordId_set(swigCPtr, this, value);
  }

  public int getRecordId() {
    return callhistoryJNI.CallRecordInfo_recordId_get(swigCPtr, this);
  }

  public void setRemoteDisplayName(String value) {
    callhistoryJNI.CallRecordInfo_remoteDisplayName_set(swigCPtr, this, value);
  }

  public String getRemoteDisplayName() {
    return callhistoryJNI.CallRecordInfo_remoteDisplayName_get(swigCPtr, this);
  }

  public void setRemoteNumber(String value) {
    callhistoryJNI.CallRecordInfo_remoteNumber_set(swigCPtr, this, value);
  }

  public String getRemoteNumber() {
    return callhistoryJNI.CallRecordInfo_remoteNumber_get(swigCPtr, this);
  }

  public void setInviteUri(String value) {
    callhistoryJNI.CallRecordInfo_inviteUri_set(swigCPtr, this, value);
  }

  public String getInviteUri() {
    return callhistoryJNI.CallRecordInfo_inviteUri_get(swigCPtr, this);
  }

  public void setDomain(String value) {
    callhistoryJNI.CallRecordInfo_domain_set(swigCPtr, this, value);
  }

  public String getDomain() {
    return callhistoryJNI.CallRecordInfo_domain_get(swigCPtr, this);
  }

  /**
   * Passing null throws NullPointerException from value.swigValue() before any native call is
   * made.
   */
  public void setDirection(CallDirection value) {
    callhistoryJNI.CallRecordInfo_direction_set(swigCPtr, this, value.swigValue());
  }

  public CallDirection getDirection() {
    return CallDirection.swigToEnum(callhistoryJNI.CallRecordInfo_direction_get(swigCPtr, this));
  }

  public void setStatus(CallStatus value) {
    callhistoryJNI.CallRecordInfo_status_set(swigCPtr, this, value.swigValue());
  }

  /**
   * If the native int matches no CallStatus constant, swigToEnum throws IllegalArgumentException
   * instead of returning a value.
   */
  public CallStatus getStatus() {
    return CallStatus.swigToEnum(callhistoryJNI.CallRecordInfo_status_get(swigCPtr, this));
  }

  /**
   * The begin, established and end times are raw longs stored as given; no ordering between them
   * is checked here.
   */
  public void setBeginTime(long value) {
    callhistoryJNI.CallRecordInfo_beginTime_set(swigCPtr, this, value);
  }

  public long getBeginTime() {
    return callhistoryJNI.CallRecordInfo_beginTime_get(swigCPtr, this);
  }

  public void setEstablishedTime(long value) {
    callhistoryJNI.CallRecordInfo_establishedTime_set(swigCPtr, this, value);
  }

  public long getEstablishedTime() {
    return callhistoryJNI.CallRecordInfo_establishedTime_get(swigCPtr, this);
  }

  public void setEndTime(long value) {
    callhistoryJNI.CallRecordInfo_endTime_set(swigCPtr, this, value);
  }

  public long getEndTime() {
    return callhistoryJNI.CallRecordInfo_endTime_get(swigCPtr, this);
  }

  /**
   * Creates a new native record and marks it owned, so delete or finalize will free it.
   */
  public CallRecordInfo() {
    this(callhistoryJNI.new_CallRecordInfo(), true);
  }

}
