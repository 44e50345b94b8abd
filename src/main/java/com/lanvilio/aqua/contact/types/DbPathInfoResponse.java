/*
 * Wraps a native response made of a bizCode, a message and a DbPathInfo, as returned by contact's
 * database path queries. contact creates it with ownership, so the response frees its native
 * object on delete() or finalization. The DbPathInfo returned by getData relies on that object.
 */
package com.lanvilio.aqua.contact.types;

public class DbPathInfoResponse {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DbPathInfoResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DbPathInfoResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        contactJNI.delete_DbPathInfoResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(DbPathInfo value) {
    // A null value is sent as pointer 0, together with the Java object.
    contactJNI.DbPathInfoResponse_data_set(swigCPtr, this, DbPathInfo.getCPtr(value), value);
  }

  public DbPathInfo getData() {
    long cPtr = contactJNI.DbPathInfoResponse_data_get(swigCPtr, this);
    // A pointer of 0 becomes null. Otherwise the wrapper does not own its pointer, so deleting it
    // never frees anything. Keep this response reachable and undeleted while using the returned
    // object.
    return (cPtr == 0) ? null : new DbPathInfo(cPtr, false);
  }

  public void setBizCode(int value) {
    contactJNI.DbPathInfoResponse_bizCode_set(swigCPtr, this, value);
  }

  public int getBizCode() {
    return contactJNI.DbPathInfoResponse_bizCode_get(swigCPtr, this);
  }

  public void setMessage(String value) {
    contactJNI.DbPathInfoResponse_message_set(swigCPtr, this, value);
  }

  public String getMessage() {
    return contactJNI.DbPathInfoResponse_message_get(swigCPtr, this);
  }

  public DbPathInfoResponse() {
    this(contactJNI.new_DbPathInfoResponse(), true);
  }

}
