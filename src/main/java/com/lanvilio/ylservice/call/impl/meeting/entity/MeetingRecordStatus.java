package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A meeting's (cloud or local) recording.
 */
public enum MeetingRecordStatus {
    INVALID, STARTING, START, PAUSE, STOP
}
