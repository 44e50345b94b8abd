/*
 * Maps native call-status ints to enum constants and back.
 */
package com.lanvilio.aqua.callhistory.types;

@SuppressWarnings("unchecked")
public enum CallStatus {
  Invalid(0),
  Talking(1),
  Missed(2),
  Answered(3),
  Refused(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The fast path indexes by value, which works because the constants are declared 0 to 4 in
   * order: 3 picks Answered directly. Any other value falls through to a scan. A value with no
   * match, such as 5, throws IllegalArgumentException.
   */
  public static CallStatus swigToEnum(int swigValue) {
    CallStatus[] swigValues = CallStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallStatus.class + " with value " + swigValue);
  }

  private CallStatus() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Sets the next implicit value to one past this constant's value.
   */
  private CallStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private CallStatus(CallStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
