package com.lanvilio.aqua.contact.types;

/**
 * Stand-in for the native core's ContactStringCallbackClass (a SWIG director): the answer to a contact request that gives a string (the synced phone book's path). The native side is the
 * stand-in C library "aqua" (stubs/c), which answers through contactJNI.SwigDirector_ContactStringCallbackClass.
 */
public class ContactStringCallbackClass {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ContactStringCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ContactStringCallbackClass obj) {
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
        contactJNI.delete_ContactStringCallbackClass(swigCPtr);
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
    contactJNI.ContactStringCallbackClass_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    contactJNI.ContactStringCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnContactStringCallback(int bizCode, String message, String data) {
    if (getClass() == ContactStringCallbackClass.class) contactJNI.ContactStringCallbackClass_OnContactStringCallback(swigCPtr, this, bizCode, message, data); else contactJNI.ContactStringCallbackClass_OnContactStringCallbackSwigExplicitContactStringCallbackClass(swigCPtr, this, bizCode, message, data);
  }

  public ContactStringCallbackClass() {
    this(contactJNI.new_ContactStringCallbackClass(), true);
    contactJNI.ContactStringCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
