package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's member role (aqua.meeting).
 */
public enum MemberRole {
    INVALID, HOST, CO_HOST, ATTENDEE, AUDIENCE
}
