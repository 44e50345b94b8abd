package com.lanvilio.call.chat.model;

/**
 * The side a chat bubble is drawn on: the local user's own messages on the right, everyone else's
 * on the left.
 */
public enum RecordPositionType {
    LEFT,
    RIGHT
}
