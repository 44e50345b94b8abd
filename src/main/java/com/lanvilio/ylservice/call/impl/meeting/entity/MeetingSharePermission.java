package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Anyone may take over a share, or only a host starts one.
 */
public enum MeetingSharePermission {
    ALL_GRAB, HOST_START
}
