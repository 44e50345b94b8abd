/*
 * Java peer of a native observer whose OnUpdate a subclass can override so native code can call
 * it. The public constructor creates and owns the native object and connects this instance to it.
 * Contact.addObserver and removeObserver then pass the instance on by pointer. The pointer and the
 * ownership flag together decide whether delete() frees the native object.
 */
package com.lanvilio.aqua.contact.types;

public class ContactObserver {
  /**
   * Private here, unlike the other wrappers in this package, so subclasses change it only through
   * swigSetCMemOwn.
   */
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ContactObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ContactObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees only when owned and always zeroes the pointer, so repeat calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        contactJNI.delete_ContactObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    contactJNI.ContactObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    contactJNI.ContactObserver_change_ownership(this, swigCPtr, true);
  }

  public void OnUpdate() {
    // Only an instance whose runtime class is exactly ContactObserver takes the plain native call;
    // any subclass that reaches this method uses the SwigExplicit entry.
    if (getClass() == ContactObserver.class) contactJNI.ContactObserver_OnUpdate(swigCPtr, this); else contactJNI.ContactObserver_OnUpdateSwigExplicitContactObserver(swigCPtr, this);
  }

  public ContactObserver() {
    this(contactJNI.new_ContactObserver(), true);
    // Must follow this(...), because connecting reads swigCPtr. It passes true for both mem_own
    // and weak_global.
    contactJNI.ContactObserver_director_connect(this, swigCPtr, true, true);
  }

}
