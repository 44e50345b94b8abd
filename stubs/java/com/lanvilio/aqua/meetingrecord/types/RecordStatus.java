package com.lanvilio.aqua.meetingrecord.types;

/**
 * Stand-in for the native record core's record status (aqua.meetingrecord).
 */
public enum RecordStatus {
    INVALID, STARTING, START, PAUSE, STOP
}
