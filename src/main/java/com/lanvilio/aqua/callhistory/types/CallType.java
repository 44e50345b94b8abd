/*
 * Maps native call-type ints to Invalid, P2p or Teams and back.
 */
package com.lanvilio.aqua.callhistory.types;

@SuppressWarnings("unchecked")
public enum CallType {
  Invalid(0),
  P2p(1),
  Teams(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values 0 to 2 match their declaration index and return directly. A negative value such as -1
   * fails the bounds test, finds nothing in the scan and throws IllegalArgumentException.
   */
  public static CallType swigToEnum(int swigValue) {
    CallType[] swigValues = CallType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallType.class + " with value " + swigValue);
  }

  private CallType() {
    this.swigValue = SwigNext.next++;
  }

  private CallType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private CallType(CallType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the value that a constant declared without an argument would receive next.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
