package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's share permission (aqua.meeting): anyone may take over a share, or only the host starts one.
 */
public enum SharePermission {
    ALL_GRAB, HOST_START
}
