/*
 * Whether a call came in to this device or was placed from it.
 */
package com.lanvilio.ylservice.model;

public enum PhoneDirection {
    INCOMING,
    OUTGOING
}
