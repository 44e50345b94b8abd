package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A member's role in a meeting; INVALID when not known (not in a meeting).
 */
public enum MeetingMemberRole {
    INVALID, HOST, CO_HOST, ATTENDEE, AUDIENCE
}
