package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Whom a role may chat with: everyone, only the whole meeting, only the hosts, nobody.
 */
public enum MeetingChatPermission {
    INVALID, ALL, PUBLIC, HOST, DISABLED
}
