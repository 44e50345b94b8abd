package com.lanvilio.aqua.contact.types;

/**
 * Stand-in for the native core's ContactBizCodeCallbackClass (a SWIG director): the answer to a contact request, a biz code and its message. The native side is the
 * stand-in C library "aqua" (stubs/c), which answers through contactJNI.SwigDirector_ContactBizCodeCallbackClass.
 */
public class ContactBizCodeCallbackClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ContactBizCodeCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ContactBizCodeCallbackClass obj) {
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
        contactJNI.delete_ContactBizCodeCallbackClass(swigCPtr);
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
    contactJNI.ContactBizCodeCallbackClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    contactJNI.ContactBizCodeCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnContactBizCodeCallback(int bizCode, String message) {
    if (getClass() == ContactBizCodeCallbackClass.class) contactJNI.ContactBizCodeCallbackClass_OnContactBizCodeCallback(swigCPtr, this, bizCode, message); else contactJNI.ContactBizCodeCallbackClass_OnContactBizCodeCallbackSwigExplicitContactBizCodeCallbackClass(swigCPtr, this, bizCode, message);
  }

  public ContactBizCodeCallbackClass() {
    this(contactJNI.new_ContactBizCodeCallbackClass(), true);
    contactJNI.ContactBizCodeCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
