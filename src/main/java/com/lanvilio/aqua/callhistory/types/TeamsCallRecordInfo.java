package com.lanvilio.aqua.callhistory.types;

/**
 * Handle to a native call record. Each getter and setter reads or writes the native fields through
 * JNI.
 */
public class TeamsCallRecordInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * When cMemoryOwn is true, delete() frees the native record. When it is false, another owner
   * frees it.
   */
  public TeamsCallRecordInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TeamsCallRecordInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * After this call the pointer is 0. Later accessors pass 0 to the native side.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_TeamsCallRecordInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRecordId(int value) {
    callhistoryJNI.TeamsCallRecordInfo_recordId_set(swigCPtr, this, value);
  }

  public int getRecordId() {
    return callhistoryJNI.TeamsCallRecordInfo_recordId_get(swigCPtr, this);
  }

  public void setRemoteNumber(String value) {
    callhistoryJNI.TeamsCallRecordInfo_remoteNumber_set(swigCPtr, this, value);
  }

  public String getRemoteNumber() {
    return callhistoryJNI.TeamsCallRecordInfo_remoteNumber_get(swigCPtr, this);
  }

  public void setRemoteDisplayName(String value) {
    callhistoryJNI.TeamsCallRecordInfo_remoteDisplayName_set(swigCPtr, this, value);
  }

  public String getRemoteDisplayName() {
    return callhistoryJNI.TeamsCallRecordInfo_remoteDisplayName_get(swigCPtr, this);
  }

  public void setEstablishedTime(long value) {
    callhistoryJNI.TeamsCallRecordInfo_establishedTime_set(swigCPtr, this, value);
  }

  public long getEstablishedTime() {
    return callhistoryJNI.TeamsCallRecordInfo_establishedTime_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record that this object owns.
   */
  public TeamsCallRecordInfo() {
    this(callhistoryJNI.new_TeamsCallRecordInfo(), true);
  }

}
