package com.lanvilio.ylservice.call.impl.chat.entity;

/**
 * Where a sent chat message is.
 */
public enum MeetingChatMessageStatus {
    PROCESSING, SUCCESS, FAILURE
}
