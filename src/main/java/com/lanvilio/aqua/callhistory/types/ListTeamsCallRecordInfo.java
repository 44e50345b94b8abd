package com.lanvilio.aqua.callhistory.types;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Same shape as ListCallStatus, but the elements are native records passed by pointer.
 */
public class ListTeamsCallRecordInfo extends AbstractList<TeamsCallRecordInfo> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ListTeamsCallRecordInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ListTeamsCallRecordInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_ListTeamsCallRecordInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null element adds pointer 0, because getCPtr maps null to 0.
   */
  public ListTeamsCallRecordInfo(TeamsCallRecordInfo[] initialElements) {
    this();
    reserve(initialElements.length);

    for (TeamsCallRecordInfo element : initialElements) {
      add(element);
    }
  }

  public ListTeamsCallRecordInfo(Iterable<TeamsCallRecordInfo> initialElements) {
    this();
    for (TeamsCallRecordInfo element : initialElements) {
      add(element);
    }
  }

  public TeamsCallRecordInfo get(int index) {
    return doGet(index);
  }

  public TeamsCallRecordInfo set(int index, TeamsCallRecordInfo e) {
    return doSet(index, e);
  }

  public boolean add(TeamsCallRecordInfo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, TeamsCallRecordInfo e) {
    modCount++;
    doAdd(index, e);
  }

  public TeamsCallRecordInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public ListTeamsCallRecordInfo() {
    this(callhistoryJNI.new_ListTeamsCallRecordInfo__SWIG_0(), true);
  }

  public ListTeamsCallRecordInfo(ListTeamsCallRecordInfo other) {
    // Builds a new native list from other's pointer. The new list is owned by this object.
    this(callhistoryJNI.new_ListTeamsCallRecordInfo__SWIG_1(ListTeamsCallRecordInfo.getCPtr(other), other), true);
  }

  public long capacity() {
    return callhistoryJNI.ListTeamsCallRecordInfo_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    callhistoryJNI.ListTeamsCallRecordInfo_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return callhistoryJNI.ListTeamsCallRecordInfo_isEmpty(swigCPtr, this);
  }

  public void clear() {
    callhistoryJNI.ListTeamsCallRecordInfo_clear(swigCPtr, this);
  }

  public ListTeamsCallRecordInfo(int n, TeamsCallRecordInfo value) {
    this(callhistoryJNI.new_ListTeamsCallRecordInfo__SWIG_2(n, TeamsCallRecordInfo.getCPtr(value), value), true);
  }

  private int doSize() {
    return callhistoryJNI.ListTeamsCallRecordInfo_doSize(swigCPtr, this);
  }

  private void doAdd(TeamsCallRecordInfo x) {
    // x is passed alongside its pointer so that it stays reachable during the native call.
    callhistoryJNI.ListTeamsCallRecordInfo_doAdd__SWIG_0(swigCPtr, this, TeamsCallRecordInfo.getCPtr(x), x);
  }

  private void doAdd(int index, TeamsCallRecordInfo x) {
    callhistoryJNI.ListTeamsCallRecordInfo_doAdd__SWIG_1(swigCPtr, this, index, TeamsCallRecordInfo.getCPtr(x), x);
  }

  private TeamsCallRecordInfo doRemove(int index) {
    // The wrapper owns the removed record, so the record is freed when that wrapper is deleted.
    return new TeamsCallRecordInfo(callhistoryJNI.ListTeamsCallRecordInfo_doRemove(swigCPtr, this, index), true);
  }

  private TeamsCallRecordInfo doGet(int index) {
    // The wrapper does not own the element, and the list keeps ownership of it. Deleting this
    // wrapper never frees the element.
    return new TeamsCallRecordInfo(callhistoryJNI.ListTeamsCallRecordInfo_doGet(swigCPtr, this, index), false);
  }

  private TeamsCallRecordInfo doSet(int index, TeamsCallRecordInfo val) {
    // Returns an owning wrapper for the value that was replaced.
    return new TeamsCallRecordInfo(callhistoryJNI.ListTeamsCallRecordInfo_doSet(swigCPtr, this, index, TeamsCallRecordInfo.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    callhistoryJNI.ListTeamsCallRecordInfo_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }


}
