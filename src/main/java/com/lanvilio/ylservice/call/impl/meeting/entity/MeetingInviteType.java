package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * How an invited party is addressed: by account (subject id), SIP or H.323 address, or Teams.
 */
public enum MeetingInviteType {
    SUBJECTID, SIP, H323, TEAMS
}
