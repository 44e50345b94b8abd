package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's chat permission (aqua.meeting): whom a role may chat with.
 */
public enum ChatPermission {
    INVALID, ALL, PUBLIC, HOST, DISABLED
}
