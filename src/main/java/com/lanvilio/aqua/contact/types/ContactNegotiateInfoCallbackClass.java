/*
 * Java peer of a native negotiate-info callback object. It keeps the native pointer and an
 * ownership flag, and frees the native object only while it owns it. Subclasses use the
 * no-argument constructor, which creates the native object and connects this instance to it, so
 * native code can call an override of OnContactNegotiateInfoCallback. Ownership can later be
 * handed to native code or taken back.
 */
package com.lanvilio.aqua.contact.types;

public class ContactNegotiateInfoCallbackClass {
  /**
   * True while this wrapper must delete the native object. It is cleared by delete,
   * swigReleaseOwnership and swigDirectorDisconnect.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Address of the native object, or 0 once deleted. getCPtr also yields 0 for a null wrapper.
   */
  private transient long swigCPtr;

  /**
   * Pass cMemoryOwn true only if this wrapper should free the pointer it is given.
   */
  public ContactNegotiateInfoCallbackClass(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ContactNegotiateInfoCallbackClass obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The pointer is zeroed whether or not it was owned, so a later call, for example from finalize
   * after an explicit delete, does nothing. A non-owning wrapper never frees memory.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        contactJNI.delete_ContactNegotiateInfoCallbackClass(swigCPtr);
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
    contactJNI.ContactNegotiateInfoCallbackClass_change_ownership(this, swigCPtr, false);
  }

  /**
   * Sets the flag before the native call, so delete() or finalization frees the native object
   * again.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    contactJNI.ContactNegotiateInfoCallbackClass_change_ownership(this, swigCPtr, true);
  }

  public void OnContactNegotiateInfoCallback(int bizCode, String message, NegotiateInfo data) {
    // The native entry point is chosen by runtime class: only an instance of exactly this class
    // takes the plain call, and any subclass reaching this method takes the SwigExplicit one. A
    // null data is sent as pointer 0.
    if (getClass() == ContactNegotiateInfoCallbackClass.class) contactJNI.ContactNegotiateInfoCallbackClass_OnContactNegotiateInfoCallback(swigCPtr, this, bizCode, message, NegotiateInfo.getCPtr(data), data); else contactJNI.ContactNegotiateInfoCallbackClass_OnContactNegotiateInfoCallbackSwigExplicitContactNegotiateInfoCallbackClass(swigCPtr, this, bizCode, message, NegotiateInfo.getCPtr(data), data);
  }

  public ContactNegotiateInfoCallbackClass() {
    this(contactJNI.new_ContactNegotiateInfoCallbackClass(), true);
    // Must run after this(...), because connecting needs swigCPtr already set. It passes true for
    // both mem_own and weak_global.
    contactJNI.ContactNegotiateInfoCallbackClass_director_connect(this, swigCPtr, true, true);
  }

}
