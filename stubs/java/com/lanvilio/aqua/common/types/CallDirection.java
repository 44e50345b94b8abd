package com.lanvilio.aqua.common.types;

/**
 * Stand-in for the native core's call direction (aqua.common.types.CallDirection).
 */
public enum CallDirection {
    Outgoing, Incoming
}
