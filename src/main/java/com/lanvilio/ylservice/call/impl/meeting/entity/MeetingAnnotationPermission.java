package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Who may draw on a share: everyone, or the sharer and the hosts.
 */
public enum MeetingAnnotationPermission {
    ALL, SHARER_HOST
}
