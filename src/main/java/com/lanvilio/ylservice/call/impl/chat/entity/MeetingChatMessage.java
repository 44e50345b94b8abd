/*
 * Carries one meeting chat message as a mutable bean: sender, recipient, text, time, send status
 * and two flags. isPrivate derives from the recipient id alone whether the message went to one
 * member.
 */
package com.lanvilio.ylservice.call.impl.chat.entity;

/**
 * One chat message of a meeting; toUserId 0 is a message to everyone.
 */
public class MeetingChatMessage {
    private String mUid;
    private int mSenderUserId;
    private String mSenderDisplayName;
    /**
     * Recipient user id, where 0 means everyone, as isPrivate reads it; it is a long while
     * mSenderUserId is an int.
     */
    private long mToUserId;
    private String mContent;
    private long mTimeStamp;
    /**
     * Send progress of the message (PROCESSING, SUCCESS or FAILURE); it is null until a setter
     * stores one.
     */
    private MeetingChatMessageStatus mMessageStatus;
    private boolean mRead;
    /**
     * Stored as given; nothing here compares mSenderUserId with the current user to derive it.
     */
    private boolean mFromCurrentUser;

    public String getUid() {
        return mUid;
    }

    public void setUid(String value) {
        mUid = value;
    }

    public int getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(int value) {
        mSenderUserId = value;
    }

    public String getSenderDisplayName() {
        return mSenderDisplayName;
    }

    public void setSenderDisplayName(String value) {
        mSenderDisplayName = value;
    }

    public long getToUserId() {
        return mToUserId;
    }

    public void setToUserId(long value) {
        mToUserId = value;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String value) {
        mContent = value;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long value) {
        mTimeStamp = value;
    }

    public MeetingChatMessageStatus getMessageStatus() {
        return mMessageStatus;
    }

    public void setMessageStatus(MeetingChatMessageStatus value) {
        mMessageStatus = value;
    }

    public boolean getRead() {
        return mRead;
    }

    public void setRead(boolean value) {
        mRead = value;
    }

    public boolean isFromCurrentUser() {
        return mFromCurrentUser;
    }

    public void setFromCurrentUser(boolean value) {
        mFromCurrentUser = value;
    }

    /** A message to one member rather than to everyone. */
    public boolean isPrivate() {
        // Any nonzero id counts as private: toUserId 42 gives true and 0 gives false, and a
        // negative id also gives true.
        return mToUserId != 0;
    }

}
