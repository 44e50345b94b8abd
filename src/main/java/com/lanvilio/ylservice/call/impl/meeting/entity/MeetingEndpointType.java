package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * The kind of client a member joined with.
 */
public enum MeetingEndpointType {
    INVALID, PC, MOBILE, SIP, H323, TEAMS
}
