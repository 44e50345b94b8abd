package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A meeting's YouTube live stream.
 */
public enum YoutubeLiveStatus {
    INVALID, STARTING, START, STOP
}
