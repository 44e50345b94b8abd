/*
 * Lists the lifecycle states of a one-to-one call, from invalid through finishing.
 */
package com.lanvilio.call.model;

/**
 * 通话状态
 */
public enum PhoneState {
    INVALID,
    IDLE,
    @Deprecated
    PHONE_PERMISSION_CHECK,
    PHONE_CHECK_NETWORK,
    PHONE_INCOMING,
    PHONE_OUTGOING,
    PHONE_ESTABLISH,
    PHONE_FINISHING
}
