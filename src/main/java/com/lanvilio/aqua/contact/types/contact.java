/*
 * Connects the public Contact methods to contactJNI. Each method turns wrapper arguments into a
 * raw pointer plus the Java object, makes the native call, and wraps any returned pointer.
 * Returned values are wrapped with the flag true; for the response types this makes the Java side
 * free their native memory on delete() or finalization.
 */
package com.lanvilio.aqua.contact.types;

import com.lanvilio.aqua.common.types.Result;

public class contact {
  public static Result contact_addObserver(ContactObserver observer) {
    // getCPtr turns a null observer into pointer 0 rather than throwing.
    Result result = new Result(contactJNI.contact_addObserver(ContactObserver.getCPtr(observer), observer), true);
    return result;
  }

  public static Result contact_removeObserver(ContactObserver observer) {
    Result result = new Result(contactJNI.contact_removeObserver(ContactObserver.getCPtr(observer), observer), true);
    return result;
  }

  public static void contact_negotiate(ContactNegotiateInfoCallbackClass callback) {
    // Ownership is left untouched here; Contact.negotiate has already released the Java side's
    // ownership of the callback.
    contactJNI.contact_negotiate(ContactNegotiateInfoCallbackClass.getCPtr(callback), callback);
  }

  public static void contact_sync(String phoneBookVersion, String apiVersion, String phoneBookPath, ContactStringCallbackClass callback) {
    // The strings pass by value; Contact.sync has already released the callback's ownership.
    contactJNI.contact_sync(phoneBookVersion, apiVersion, phoneBookPath, ContactStringCallbackClass.getCPtr(callback), callback);
  }

  public static DbPathInfoResponse contact_getCloudContactDbPath() {
    // The true flag makes the returned response own the native object, freeing it on delete() or
    // finalization.
    DbPathInfoResponse result = new DbPathInfoResponse(contactJNI.contact_getCloudContactDbPath(), true);
    return result;
  }

  public static DbPathInfoResponse contact_getLocalContactDbPath() {
    DbPathInfoResponse result = new DbPathInfoResponse(contactJNI.contact_getLocalContactDbPath(), true);
    return result;
  }

}
