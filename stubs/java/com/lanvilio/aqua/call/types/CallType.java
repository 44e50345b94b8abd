package com.lanvilio.aqua.call.types;

/**
 * Stand-in for the native call core's call type (aqua.call).
 */
public enum CallType {
    SIP, TEAMS, APNS
}
