/*
 * Lists the lifecycle states of a meeting, from invalid through finishing.
 */
package com.lanvilio.call.model;

/**
 * 会议状态
 */
public enum MeetingState {
    INVALID,
    IDLE,
    PRE_MEETING,
    TRY_JOIN_MEETING,   // 该状态下，需要调会控启会议
    IN_MEETING,
    FINISHING_MEETING
}
