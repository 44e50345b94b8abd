package com.lanvilio.sdk.base.call;

/**
 * Who attendees may chat with in a meeting.
 */
public enum ChatPermission {
    ALL,
    HOST,
    PUBLIC,
    DISABLED
}
