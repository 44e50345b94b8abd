/*
 * Each method gets the call id first. ChatHandler sends its current cid through the dispatcher for
 * new messages and for chats whose unread count reaches zero.
 */
package com.lanvilio.ylservice.call.impl.chat;

import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;

import java.util.List;

/**
 * Chat events of a meeting, told on the main thread.
 */
public interface IChatListener {
    void onGetNewChatMessages(int oldCid, List<MeetingChatMessage> chatMessageList);
    void onChatMessageChanged(int oldCid, String oldId, MeetingChatMessageStatus msgStatus, long toUid);
    void onPrivateDialogChanged(int oldCid, int nwVal);
    void onCleanAllGroupUnreadMsg(int oldCid);
    /**
     * userId is the member whose private chat has no unread messages left.
     */
    void onCleanAllPrivateUnreadMsg(int oldCid, int userId);
}
