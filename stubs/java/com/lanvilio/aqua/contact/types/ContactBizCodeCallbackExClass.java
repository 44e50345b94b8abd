package com.lanvilio.aqua.contact.types;

/**
 * Stand-in for the native core's ContactBizCodeCallbackExClass (a SWIG director): the answer to a contact request, with its data. The native side is the
 * stand-in C library "aqua" (stubs/c), which answers through contactJNI.SwigDirector_ContactBizCodeCallbackExClass.
 */
public class ContactBizCodeCallbackExClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ContactBizCodeCallbackExClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ContactBizCodeCallbackExClass obj) {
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
        contactJNI.delete_ContactBizCodeCallbackExClass(swigCPtr);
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
    contactJNI.ContactBizCodeCallbackExClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    contactJNI.ContactBizCodeCallbackExClass_change_ownership(this, swigCPtr, true);
  }

  public void OnContactBizCodeCallbackEx(int bizCode, String message, String data) {
    if (getClass() == ContactBizCodeCallbackExClass.class) contactJNI.ContactBizCodeCallbackExClass_OnContactBizCodeCallbackEx(swigCPtr, this, bizCode, message, data); else contactJNI.ContactBizCodeCallbackExClass_OnContactBizCodeCallbackExSwigExplicitContactBizCodeCallbackExClass(swigCPtr, this, bizCode, message, data);
  }

  public ContactBizCodeCallbackExClass() {
    this(contactJNI.new_ContactBizCodeCallbackExClass(), true);
    contactJNI.ContactBizCodeCallbackExClass_director_connect(this, swigCPtr, true, true);
  }

}
