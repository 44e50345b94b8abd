package com.lanvilio.aqua.sipaccount.types;

/**
 * Stand-in for the native core's AuthEventId: the steps of registering the phone (SIP) line.
 */
public enum AuthEventId {
    Registering,
    Success,
    Failed
}
