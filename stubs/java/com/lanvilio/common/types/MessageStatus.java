// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the MessageStatus values the core reports.
package com.lanvilio.common.types;

public enum MessageStatus {
    UNKNOWN,
    SENDING,
    SEND_FAILED,
    SENT,
    RECEIVED,
    READ
}
