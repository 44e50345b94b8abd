package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's live stream (RTMP) state (aqua.meeting).
 */
public enum RtmpState {
    INVALID, STARTING, START, STOP
}
