/*
 * Presents a native vector of call directions as a java.util.List. The public List methods
 * delegate to private do* methods, each a single native call on swigCPtr. Each CallDirection is
 * converted to its int value on the way in and back with swigToEnum on the way out. Structural
 * changes bump AbstractList's modCount so that its iterators detect modification during iteration.
 * The no-argument, copy and count-value constructors each allocate and own a new native vector.
 */
package com.lanvilio.aqua.callhistory.types;

import com.lanvilio.aqua.common.types.CallDirection;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ListCallDirection extends AbstractList<CallDirection> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListCallDirection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ListCallDirection obj) {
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
        callhistoryJNI.delete_ListCallDirection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Reserves room for every element up front, then appends them in array order; a null array
   * throws NullPointerException.
   */
  public ListCallDirection(CallDirection[] elements) {
    this();
    reserve(elements.length);
    for (CallDirection e : elements)
      add(e);
  }

  /**
   * Appends in iteration order without reserving first, since an Iterable has no known size.
   */
  public ListCallDirection(Iterable<CallDirection> e) {
    this();
    for(CallDirection s : e) {
      add(s);
    }
  }

  public CallDirection get(int i) {
    return doGet(i);
  }

  /**
   * Replacing an element is not a structural change, so modCount stays unchanged.
   */
  public CallDirection set(int i, CallDirection e) {
    return doSet(i, e);
  }

  /**
   * Always returns true, as List.add requires when the list accepted the element.
   */
  public boolean add(CallDirection e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int i, CallDirection e) {
    modCount++;
    doAdd(i, e);
  }

  public CallDirection remove(int i) {
    modCount++;
    return doRemove(i);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public ListCallDirection() {
    this(callhistoryJNI.new_ListCallDirection__SWIG_0(), true);
  }

  /**
   * Copies another list's native contents into a new owned vector; a null other passes address 0.
   */
  public ListCallDirection(ListCallDirection other) {
    this(callhistoryJNI.new_ListCallDirection__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return callhistoryJNI.ListCallDirection_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    callhistoryJNI.ListCallDirection_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return callhistoryJNI.ListCallDirection_isEmpty(swigCPtr, this);
  }

  public void clear() {
    callhistoryJNI.ListCallDirection_clear(swigCPtr, this);
  }

  /**
   * Builds count copies of value, so (3, d) gives [d, d, d]. A null value throws
   * NullPointerException before any native allocation.
   */
  public ListCallDirection(int count, CallDirection value) {
    this(callhistoryJNI.new_ListCallDirection__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
    return callhistoryJNI.ListCallDirection_doSize(swigCPtr, this);
  }

  /**
   * A null element throws NullPointerException from x.swigValue() before reaching native code.
   */
  private void doAdd(CallDirection x) {
    callhistoryJNI.ListCallDirection_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }

  private void doAdd(int index, CallDirection x) {
    callhistoryJNI.ListCallDirection_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }

  private CallDirection doRemove(int index) {
    return CallDirection.swigToEnum(callhistoryJNI.ListCallDirection_doRemove(swigCPtr, this, index));
  }

  private CallDirection doGet(int index) {
    return CallDirection.swigToEnum(callhistoryJNI.ListCallDirection_doGet(swigCPtr, this, index));
  }

  private CallDirection doSet(int index, CallDirection val) {
    return CallDirection.swigToEnum(callhistoryJNI.ListCallDirection_doSet(swigCPtr, this, index, val.swigValue()));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    callhistoryJNI.ListCallDirection_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
