package com.lanvilio.aqua.common.types;

/**
 * Stand-in for the native core's call direction (aqua.common.types.CallDirection), a SWIG enum:
 * its native value is its position.
 */
public enum CallDirection {
    Outgoing, Incoming;

    public final int swigValue() {
        return ordinal();
    }

    public static CallDirection swigToEnum(int swigValue) {
        CallDirection[] values = values();
        if (swigValue >= 0 && swigValue < values.length) {
            return values[swigValue];
        }
        throw new IllegalArgumentException("No enum " + CallDirection.class + " with value " + swigValue);
    }
}
