package com.vc.sdk;

/**
 * Stand-in for the native core's ScheduleMemberRole: the role of a member of a scheduled meeting.
 */
public enum ScheduleMemberRole {
    ORGANIZER,
    PRESENTER
}
