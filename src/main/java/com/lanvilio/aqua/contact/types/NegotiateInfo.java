/*
 * Wraps a native record carrying a phone book version and an API version, the payload of the
 * negotiate callback. Fields are read and written through native accessors keyed by swigCPtr.
 * delete() frees the record only when this wrapper owns it.
 */
package com.lanvilio.aqua.contact.types;

public class NegotiateInfo {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * contactJNI's negotiate dispatcher calls this with cMemoryOwn true, so the NegotiateInfo a
   * callback receives frees its native record when deleted or finalized. Holding a reference keeps
   * the record alive after the callback returns.
   */
  public NegotiateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NegotiateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        contactJNI.delete_NegotiateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPhoneBookVersion(String value) {
    contactJNI.NegotiateInfo_phoneBookVersion_set(swigCPtr, this, value);
  }

  public String getPhoneBookVersion() {
    return contactJNI.NegotiateInfo_phoneBookVersion_get(swigCPtr, this);
  }

  public void setApiVersion(String value) {
    contactJNI.NegotiateInfo_apiVersion_set(swigCPtr, this, value);
  }

  public String getApiVersion() {
    return contactJNI.NegotiateInfo_apiVersion_get(swigCPtr, this);
  }

  public NegotiateInfo() {
    this(contactJNI.new_NegotiateInfo(), true);
  }

}
