package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's chat message state (aqua.meeting).
 */
public enum ChatMessageState {
    PROCESSING, SUCCESS, FAILURE
}
