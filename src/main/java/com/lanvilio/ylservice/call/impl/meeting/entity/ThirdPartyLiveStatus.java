package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A meeting's live stream on a third-party platform.
 */
public enum ThirdPartyLiveStatus {
    INVALID, STARTING, START, STOP
}
