/*
 * Lists four meeting states, named idle, joining, in meeting and finishing.
 */
package com.lanvilio.sdk.base.call;

public enum MeetingStatus {
    STATE_IDLE,
    STATE_JOINING,
    STATE_INMEETING,
    STATE_FINISHING
}
