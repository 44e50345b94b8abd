package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Free speaking, or attendees raise a hand and the host lets them speak.
 */
public enum MeetingSpeakMode {
    FREE, HAND_UP
}
