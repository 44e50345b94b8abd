/*
 * Declares the native functions behind the contact types, plus the static methods native code
 * calls to reach Java callbacks. Each wrapped type has a constructor returning a pointer, a delete
 * taking that pointer, and accessors or calls that take the pointer followed by the Java wrapper.
 * The callback types also have ownership and connect functions. The static block at the end
 * initializes the native module when this class loads.
 */
package com.lanvilio.aqua.contact.types;

public class contactJNI {
  /**
   * The returned long is a native result pointer, which contact wraps with the flag true. The
   * observer is sent both as its raw pointer and as its Java object, as with every pointer
   * parameter here.
   */
  public final static native long contact_addObserver(long jarg1, ContactObserver jarg1_);
  public final static native long contact_removeObserver(long jarg1, ContactObserver jarg1_);
  public final static native void contact_negotiate(long jarg1, ContactNegotiateInfoCallbackClass jarg1_);
  /**
   * The three strings are passed by value. The callback is sent as pointer plus wrapper, after
   * Contact.sync has released its Java-side ownership.
   */
  public final static native void contact_sync(String jarg1, String jarg2, String jarg3, long jarg4, ContactStringCallbackClass jarg4_);
  /**
   * Returns a response pointer that contact wraps as its owner, so Java code frees it.
   */
  public final static native long contact_getCloudContactDbPath();
  public final static native long contact_getLocalContactDbPath();
  /**
   * The ContactBizCodeCallbackClass and ContactBizCodeCallbackExClass groups follow the same
   * create, delete, ownership, connect and dispatch pattern as ContactNegotiateInfoCallbackClass.
   * They differ only in callback arguments: bizCode and message, plus a data string for the Ex
   * form.
   */
  public final static native long new_ContactBizCodeCallbackClass();
  public final static native void delete_ContactBizCodeCallbackClass(long jarg1);
  public final static native void ContactBizCodeCallbackClass_change_ownership(ContactBizCodeCallbackClass self, long cptr, boolean take_or_release);
  public final static native void ContactBizCodeCallbackClass_director_connect(ContactBizCodeCallbackClass obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ContactBizCodeCallbackClass_OnContactBizCodeCallback(long jarg1, ContactBizCodeCallbackClass jarg1_, int jarg2, String jarg3);
  public final static native void ContactBizCodeCallbackClass_OnContactBizCodeCallbackSwigExplicitContactBizCodeCallbackClass(long jarg1, ContactBizCodeCallbackClass jarg1_, int jarg2, String jarg3);
  public final static native long new_ContactBizCodeCallbackExClass();
  public final static native void delete_ContactBizCodeCallbackExClass(long jarg1);
  public final static native void ContactBizCodeCallbackExClass_change_ownership(ContactBizCodeCallbackExClass self, long cptr, boolean take_or_release);
  public final static native void ContactBizCodeCallbackExClass_director_connect(ContactBizCodeCallbackExClass obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ContactBizCodeCallbackExClass_OnContactBizCodeCallbackEx(long jarg1, ContactBizCodeCallbackExClass jarg1_, int jarg2, String jarg3, String jarg4);
  public final static native void ContactBizCodeCallbackExClass_OnContactBizCodeCallbackExSwigExplicitContactBizCodeCallbackExClass(long jarg1, ContactBizCodeCallbackExClass jarg1_, int jarg2, String jarg3, String jarg4);
  public final static native long new_ContactNegotiateInfoCallbackClass();
  public final static native void delete_ContactNegotiateInfoCallbackClass(long jarg1);
  /**
   * take_or_release true gives ownership to the Java wrapper and false gives it up. The wrapper
   * updates its own flag before calling.
   */
  public final static native void ContactNegotiateInfoCallbackClass_change_ownership(ContactNegotiateInfoCallbackClass self, long cptr, boolean take_or_release);
  /**
   * The wrapper constructors shown pass true for both mem_own and weak_global.
   */
  public final static native void ContactNegotiateInfoCallbackClass_director_connect(ContactNegotiateInfoCallbackClass obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Used for instances of exactly the base class, while the SwigExplicit form below serves
   * subclasses. The NegotiateInfo is sent as pointer plus object, and a null object becomes
   * pointer 0.
   */
  public final static native void ContactNegotiateInfoCallbackClass_OnContactNegotiateInfoCallback(long jarg1, ContactNegotiateInfoCallbackClass jarg1_, int jarg2, String jarg3, long jarg4, NegotiateInfo jarg4_);
  public final static native void ContactNegotiateInfoCallbackClass_OnContactNegotiateInfoCallbackSwigExplicitContactNegotiateInfoCallbackClass(long jarg1, ContactNegotiateInfoCallbackClass jarg1_, int jarg2, String jarg3, long jarg4, NegotiateInfo jarg4_);
  public final static native long new_ContactObserver();
  public final static native void delete_ContactObserver(long jarg1);
  public final static native void ContactObserver_change_ownership(ContactObserver self, long cptr, boolean take_or_release);
  public final static native void ContactObserver_director_connect(ContactObserver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ContactObserver_OnUpdate(long jarg1, ContactObserver jarg1_);
  public final static native void ContactObserver_OnUpdateSwigExplicitContactObserver(long jarg1, ContactObserver jarg1_);
  /**
   * This group backs the callback passed to Contact.sync. Its dispatch carries bizCode, message
   * and a string payload.
   */
  public final static native long new_ContactStringCallbackClass();
  public final static native void delete_ContactStringCallbackClass(long jarg1);
  public final static native void ContactStringCallbackClass_change_ownership(ContactStringCallbackClass self, long cptr, boolean take_or_release);
  public final static native void ContactStringCallbackClass_director_connect(ContactStringCallbackClass obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ContactStringCallbackClass_OnContactStringCallback(long jarg1, ContactStringCallbackClass jarg1_, int jarg2, String jarg3, String jarg4);
  public final static native void ContactStringCallbackClass_OnContactStringCallbackSwigExplicitContactStringCallbackClass(long jarg1, ContactStringCallbackClass jarg1_, int jarg2, String jarg3, String jarg4);
  /**
   * Record-style types have a constructor, a destructor and one getter/setter pair per field. Each
   * accessor takes the object pointer and wrapper first.
   */
  public final static native long new_DbPathInfo();
  public final static native void delete_DbPathInfo(long jarg1);
  public final static native void DbPathInfo_workPath_set(long jarg1, DbPathInfo jarg1_, String jarg2);
  public final static native String DbPathInfo_workPath_get(long jarg1, DbPathInfo jarg1_);
  public final static native void DbPathInfo_dbName_set(long jarg1, DbPathInfo jarg1_, String jarg2);
  public final static native String DbPathInfo_dbName_get(long jarg1, DbPathInfo jarg1_);
  public final static native long new_DbPathInfoResponse();
  public final static native void delete_DbPathInfoResponse(long jarg1);
  public final static native void DbPathInfoResponse_data_set(long jarg1, DbPathInfoResponse jarg1_, long jarg2, DbPathInfo jarg2_);
  /**
   * Returns the address of the response's data. DbPathInfoResponse.getData wraps it without
   * ownership and turns 0 into null.
   */
  public final static native long DbPathInfoResponse_data_get(long jarg1, DbPathInfoResponse jarg1_);
  public final static native void DbPathInfoResponse_bizCode_set(long jarg1, DbPathInfoResponse jarg1_, int jarg2);
  public final static native int DbPathInfoResponse_bizCode_get(long jarg1, DbPathInfoResponse jarg1_);
  public final static native void DbPathInfoResponse_message_set(long jarg1, DbPathInfoResponse jarg1_, String jarg2);
  public final static native String DbPathInfoResponse_message_get(long jarg1, DbPathInfoResponse jarg1_);
  public final static native long new_NegotiateInfo();
  public final static native void delete_NegotiateInfo(long jarg1);
  public final static native void NegotiateInfo_phoneBookVersion_set(long jarg1, NegotiateInfo jarg1_, String jarg2);
  public final static native String NegotiateInfo_phoneBookVersion_get(long jarg1, NegotiateInfo jarg1_);
  public final static native void NegotiateInfo_apiVersion_set(long jarg1, NegotiateInfo jarg1_, String jarg2);
  public final static native String NegotiateInfo_apiVersion_get(long jarg1, NegotiateInfo jarg1_);

  /**
   * Native code calls these static methods with the connected Java object as self. Each one
   * forwards its arguments to the matching instance method, so subclass overrides run.
   */
  public static void SwigDirector_ContactBizCodeCallbackClass_OnContactBizCodeCallback(ContactBizCodeCallbackClass self, int bizCode, String message) {
    self.OnContactBizCodeCallback(bizCode, message);
  }

  public static void SwigDirector_ContactBizCodeCallbackExClass_OnContactBizCodeCallbackEx(ContactBizCodeCallbackExClass self, int bizCode, String message, String data) {
    self.OnContactBizCodeCallbackEx(bizCode, message, data);
  }

  /**
   * The only dispatcher with a pointer argument. It wraps data in a new NegotiateInfo that owns
   * it, so the Java wrapper frees that native record on delete() or finalization.
   */
  public static void SwigDirector_ContactNegotiateInfoCallbackClass_OnContactNegotiateInfoCallback(ContactNegotiateInfoCallbackClass self, int bizCode, String message, long data) {
    self.OnContactNegotiateInfoCallback(bizCode, message, new NegotiateInfo(data, true));
  }

  public static void SwigDirector_ContactStringCallbackClass_OnContactStringCallback(ContactStringCallbackClass self, int bizCode, String message, String data) {
    self.OnContactStringCallback(bizCode, message, data);
  }

  public static void SwigDirector_ContactObserver_OnUpdate(ContactObserver self) {
    self.OnUpdate();
  }

  /**
   * Native hook that prepares the module for the declarations above.
   */
  private final static native void swig_module_init();
  static {
    // Runs once when contactJNI is initialized. The aqua library must already be loaded, as
    // Contact's static block does; otherwise this call throws UnsatisfiedLinkError and contactJNI
    // cannot be used.
    swig_module_init();
  }
}
