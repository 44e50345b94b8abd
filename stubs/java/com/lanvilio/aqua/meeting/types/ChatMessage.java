package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's chat message (aqua.meeting): toUserId 0 is a message to all.
 */
public class ChatMessage {
    private String mUid;
    private int mSenderUserId;
    private String mSenderDisplayName;
    private int mToUserId;
    private String mContent;
    private long mTimeStamp;
    private ChatMessageState mState;
    private boolean mRead;
    private boolean mFromSelf;

    public ChatMessage copy() {
        ChatMessage copy = new ChatMessage();
        copy.mUid = mUid;
        copy.mSenderUserId = mSenderUserId;
        copy.mSenderDisplayName = mSenderDisplayName;
        copy.mToUserId = mToUserId;
        copy.mContent = mContent;
        copy.mTimeStamp = mTimeStamp;
        copy.mState = mState;
        copy.mRead = mRead;
        copy.mFromSelf = mFromSelf;
        return copy;
    }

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

    public int getToUserId() {
        return mToUserId;
    }

    public void setToUserId(int value) {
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

    public ChatMessageState getState() {
        return mState;
    }

    public void setState(ChatMessageState value) {
        mState = value;
    }

    public boolean getRead() {
        return mRead;
    }

    public void setRead(boolean value) {
        mRead = value;
    }

    public boolean getFromSelf() {
        return mFromSelf;
    }

    public void setFromSelf(boolean value) {
        mFromSelf = value;
    }
}
