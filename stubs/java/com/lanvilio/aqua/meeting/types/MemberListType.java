package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's member list (aqua.meeting): interactive members, the lobby, or the webinar audience.
 */
public enum MemberListType {
    INTERACTIVE, LOBBY, BROADCAST
}
