/*
 * Holds one meeting chat as a plain mutable bean: its dialog info, its message list and an unread
 * count. The setters store the references they are given as they are.
 */
package com.lanvilio.ylservice.call.impl.chat.entity;

import java.util.List;

/**
 * A chat with its messages and how many of them are unread.
 */
public class MeetingChatDialogWrapper {
    private MeetingChatDialogInfo mDialogInfo;
    private List<MeetingChatMessage> mMessageList;
    /**
     * Set by the caller; nothing here recounts it from the messages' read flags, so it can differ
     * from mMessageList if only one of them is updated.
     */
    private int mUnreadCount;

    public MeetingChatDialogInfo getDialogInfo() {
        return mDialogInfo;
    }

    public void setDialogInfo(MeetingChatDialogInfo value) {
        mDialogInfo = value;
    }

    public List<MeetingChatMessage> getMessageList() {
        return mMessageList;
    }

    public void setMessageList(List<MeetingChatMessage> value) {
        mMessageList = value;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int value) {
        mUnreadCount = value;
    }
}
