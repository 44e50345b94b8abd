package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's invite type (aqua.meeting): how the invited party is addressed.
 */
public enum InviteType {
    SUBJECTID, SIP, H323, TEAMS
}
