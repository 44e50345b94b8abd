/*
 * Gives every IChatListener method an empty body, so a listener can extend this class and override
 * only the events it handles. A method added to IChatListener needs a matching empty override
 * here, or every subclass would have to implement it.
 */
package com.lanvilio.ylservice.call.impl.chat;

import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;

import java.util.List;

/**
 * An IChatListener that ignores every event.
 */
public class ChatLsnAdapter implements IChatListener {
    @Override
    public void onGetNewChatMessages(int oldCid, List<MeetingChatMessage> chatMessageList) {
    }

    @Override
    public void onChatMessageChanged(int oldCid, String oldId, MeetingChatMessageStatus msgStatus, long toUid) {
    }

    @Override
    public void onPrivateDialogChanged(int oldCid, int nwVal) {
    }

    @Override
    public void onCleanAllGroupUnreadMsg(int oldCid) {
    }

    @Override
    public void onCleanAllPrivateUnreadMsg(int oldCid, int userId) {
    }
}
