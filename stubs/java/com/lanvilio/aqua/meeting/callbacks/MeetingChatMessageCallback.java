package com.lanvilio.aqua.meeting.callbacks;

import com.lanvilio.aqua.meeting.types.ChatMessage;

/**
 * Stand-in for the native meeting core's chat-send callback (aqua.meeting): the biz code, its
 * message and the message as the core stored it.
 */
public abstract class MeetingChatMessageCallback {
    public abstract void onMeetingChatMessageCallback(int bizCode, String msg, ChatMessage message);
}
