package com.lanvilio.ylservice.call.impl.phone;

/**
 * How a call of the call log ended up.
 */
public enum PhoneCallStatus {
    INVALID,
    MISSED,
    REFUSED,
    TALKING,
    ANSWERED
}
