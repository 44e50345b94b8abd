package com.lanvilio.ylservice.call.impl.chat;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberSimpleInfo;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * The chat of a meeting: send to everyone or to one member, the chat with everyone and the
 * private chats with their unread counts. New messages are told to the chat listeners.
 */
public interface IChatHandler {
    void sendMessageToAll(String content, CallBack<MeetingChatMessage, BizCodeModel> callBack);

    void sendMessageToMember(int userId, String content, CallBack<MeetingChatMessage, BizCodeModel> callBack);

    /** Sends a message that failed again, to whom it was meant for. */
    void retryMessage(MeetingChatMessage message, CallBack<MeetingChatMessage, BizCodeModel> callBack);

    void setMessageRead(String uid);

    /** The chat with everyone. */
    MeetingChatDialogWrapper getPublicChatDialogWrapper();

    /** One chat per member the local member has exchanged private messages with. */
    List<MeetingChatDialogWrapper> getPrivateDialogWrapperList();

    /** The members the local member may write to privately. */
    List<MeetingMemberSimpleInfo> getAvailableChatMembers();

    /** The unread messages of all chats; also told to callBack (which may be null). */
    int getTotalUnReadCount(CallBack<Integer, BizCodeModel> callBack);
}
