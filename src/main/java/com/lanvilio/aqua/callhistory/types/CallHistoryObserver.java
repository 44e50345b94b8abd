/*
 * Base observer for call-history events, backed by a native observer object reached through
 * swigCPtr. Each On* method forwards its event to native code together with this object. For a
 * record or id-list argument it also passes both the argument's native address and the wrapper
 * itself. The public constructor creates and owns the native observer and registers this instance
 * with it. Calling delete releases the native observer, and the ownership methods move
 * responsibility for freeing between Java and native code.
 */
package com.lanvilio.aqua.callhistory.types;

import com.lanvilio.aqua.common.types.ListInt;

public class CallHistoryObserver {
  /**
   * Private, so subclasses can change it only through swigSetCMemOwn.
   */
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Wraps an existing native observer; cMemoryOwn decides whether delete will free it.
   */
  protected CallHistoryObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CallHistoryObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native observer only when this wrapper owns it, then zeroes the pointer so later
   * calls, including finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_CallHistoryObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is dropped first, so the following delete only forgets the pointer and never frees
   * the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    callhistoryJNI.CallHistoryObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    callhistoryJNI.CallHistoryObserver_change_ownership(this, swigCPtr, true);
  }

  public void OnTeamsCallRecordAdded(TeamsCallRecordInfo newRecord) {
    // An exact CallHistoryObserver instance uses the plain native entry. Any subclass that reaches
    // this body, such as the delegate adapter, is routed to the explicit variant instead. A null
    // record is passed as address 0.
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnTeamsCallRecordAdded(swigCPtr, this, TeamsCallRecordInfo.getCPtr(newRecord), newRecord); else callhistoryJNI.CallHistoryObserver_OnTeamsCallRecordAddedSwigExplicitCallHistoryObserver(swigCPtr, this, TeamsCallRecordInfo.getCPtr(newRecord), newRecord);
  }

  public void OnTeamsCallRecordDeleted(ListInt ids) {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnTeamsCallRecordDeleted(swigCPtr, this, ListInt.getCPtr(ids), ids); else callhistoryJNI.CallHistoryObserver_OnTeamsCallRecordDeletedSwigExplicitCallHistoryObserver(swigCPtr, this, ListInt.getCPtr(ids), ids);
  }

  public void OnTeamsCallRecordCleared() {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnTeamsCallRecordCleared(swigCPtr, this); else callhistoryJNI.CallHistoryObserver_OnTeamsCallRecordClearedSwigExplicitCallHistoryObserver(swigCPtr, this);
  }

  public void OnCallRecordAdded(CallRecordInfo newRecord) {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnCallRecordAdded(swigCPtr, this, CallRecordInfo.getCPtr(newRecord), newRecord); else callhistoryJNI.CallHistoryObserver_OnCallRecordAddedSwigExplicitCallHistoryObserver(swigCPtr, this, CallRecordInfo.getCPtr(newRecord), newRecord);
  }

  public void OnCallRecordUpdated(CallRecordInfo record) {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnCallRecordUpdated(swigCPtr, this, CallRecordInfo.getCPtr(record), record); else callhistoryJNI.CallHistoryObserver_OnCallRecordUpdatedSwigExplicitCallHistoryObserver(swigCPtr, this, CallRecordInfo.getCPtr(record), record);
  }

  public void OnCallRecordDeleted(ListInt ids) {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnCallRecordDeleted(swigCPtr, this, ListInt.getCPtr(ids), ids); else callhistoryJNI.CallHistoryObserver_OnCallRecordDeletedSwigExplicitCallHistoryObserver(swigCPtr, this, ListInt.getCPtr(ids), ids);
  }

  public void OnCallRecordCleared() {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnCallRecordCleared(swigCPtr, this); else callhistoryJNI.CallHistoryObserver_OnCallRecordClearedSwigExplicitCallHistoryObserver(swigCPtr, this);
  }

  /**
   * The unread count goes to native code as a plain int with no range check.
   */
  public void OnCallRecordUnread(int missedCount) {
    if (getClass() == CallHistoryObserver.class) callhistoryJNI.CallHistoryObserver_OnCallRecordUnread(swigCPtr, this, missedCount); else callhistoryJNI.CallHistoryObserver_OnCallRecordUnreadSwigExplicitCallHistoryObserver(swigCPtr, this, missedCount);
  }

  /**
   * The this(...) call must run first so that swigCPtr holds the new address before
   * director_connect receives it.
   */
  public CallHistoryObserver() {
    this(callhistoryJNI.new_CallHistoryObserver(), true);
    callhistoryJNI.CallHistoryObserver_director_connect(this, swigCPtr, true, true);
  }

}
