package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A meeting's live stream (RTMP).
 */
public enum MeetingRtmpStatus {
    INVALID, STARTING, START, STOP
}
