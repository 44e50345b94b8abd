package com.lanvilio.aqua.callhistory.types;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * List view over a native list of CallStatus values. Nothing is cached in Java: every read and
 * write goes through callhistoryJNI to the native list.
 */
public class ListCallStatus extends AbstractList<CallStatus> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * When cMemoryOwn is true, this object frees the native list in delete(). When it is false, only
   * the pointer is dropped.
   */
  public ListCallStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ListCallStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it zeroes the pointer, so the finalizer and an explicit call free the list
   * at most once. Later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        callhistoryJNI.delete_ListCallStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ListCallStatus(CallStatus[] initialElements) {
    this();
    // Sizes the native storage once before the loop adds each element.
    reserve(initialElements.length);

    for (CallStatus element : initialElements) {
      add(element);
    }
  }

  public ListCallStatus(Iterable<CallStatus> initialElements) {
    this();
    for (CallStatus element : initialElements) {
      add(element);
    }
  }

  public CallStatus get(int index) {
    return doGet(index);
  }

  public CallStatus set(int index, CallStatus e) {
    return doSet(index, e);
  }

  public boolean add(CallStatus e) {
    // modCount is raised so that iterators from AbstractList notice the change.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, CallStatus e) {
    modCount++;
    doAdd(index, e);
  }

  public CallStatus remove(int index) {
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

  public ListCallStatus() {
    this(callhistoryJNI.new_ListCallStatus__SWIG_0(), true);
  }

  public ListCallStatus(ListCallStatus other) {
    this(callhistoryJNI.new_ListCallStatus__SWIG_1(ListCallStatus.getCPtr(other), other), true);
  }

  public long capacity() {
    return callhistoryJNI.ListCallStatus_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    callhistoryJNI.ListCallStatus_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return callhistoryJNI.ListCallStatus_isEmpty(swigCPtr, this);
  }

  public void clear() {
    callhistoryJNI.ListCallStatus_clear(swigCPtr, this);
  }

  public ListCallStatus(int n, CallStatus value) {
    // Elements cross as their int values and come back through swigToEnum. A null value fails in
    // swigValue() before the native call.
    this(callhistoryJNI.new_ListCallStatus__SWIG_2(n, value.swigValue()), true);
  }

  private int doSize() {
    return callhistoryJNI.ListCallStatus_doSize(swigCPtr, this);
  }

  private void doAdd(CallStatus x) {
    callhistoryJNI.ListCallStatus_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }

  private void doAdd(int index, CallStatus x) {
    callhistoryJNI.ListCallStatus_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }

  private CallStatus doRemove(int index) {
    return CallStatus.swigToEnum(callhistoryJNI.ListCallStatus_doRemove(swigCPtr, this, index));
  }

  private CallStatus doGet(int index) {
    return CallStatus.swigToEnum(callhistoryJNI.ListCallStatus_doGet(swigCPtr, this, index));
  }

  private CallStatus doSet(int index, CallStatus val) {
    return CallStatus.swigToEnum(callhistoryJNI.ListCallStatus_doSet(swigCPtr, this, index, val.swigValue()));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    callhistoryJNI.ListCallStatus_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }


}
