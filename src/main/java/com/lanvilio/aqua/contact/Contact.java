/*
 * Public static entry point for contact features. It registers and removes update observers,
 * starts negotiate and sync requests whose outcome arrives through callbacks, and looks up the
 * cloud and local contact database paths. Each call forwards to contact, which makes the native
 * call.
 */
package com.lanvilio.aqua.contact;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.contact.callbacks.ContactNegotiateInfoCallback;
import com.lanvilio.aqua.contact.callbacks.ContactStringCallback;
import com.lanvilio.aqua.contact.delegates.ContactObserver;
import com.lanvilio.aqua.contact.types.DbPathInfoResponse;
import com.lanvilio.aqua.contact.types.contact;

public class Contact {
  static {
    // Loads the library that contactJNI's native methods link against. This happens before
    // contactJNI's own static block runs its native module init, because contactJNI is first
    // touched through these methods.
    System.loadLibrary("aqua");
  }

  public static Result addObserver(ContactObserver observer) {
    return contact.contact_addObserver(observer);
  }

  public static Result removeObserver(ContactObserver observer) {
    return contact.contact_removeObserver(observer);
  }

  public static void negotiate(ContactNegotiateInfoCallback callback) {
    // Gives up the Java wrapper's ownership of the callback's native object before passing it on.
    // After this, delete() or finalization of the Java object no longer frees that object while
    // native code may still call it.
    callback.swigReleaseOwnership();
    contact.contact_negotiate(callback);
  }

  public static void sync(String phoneBookVersion, String apiVersion, String phoneBookPath, ContactStringCallback callback) {
    // Uses the same ownership hand-off as negotiate; the three strings are passed on unchanged.
    callback.swigReleaseOwnership();
    contact.contact_sync(phoneBookVersion, apiVersion, phoneBookPath, callback);
  }

  public static DbPathInfoResponse getCloudContactDbPath() {
    return contact.contact_getCloudContactDbPath();
  }

  public static DbPathInfoResponse getLocalContactDbPath() {
    return contact.contact_getLocalContactDbPath();
  }
}
