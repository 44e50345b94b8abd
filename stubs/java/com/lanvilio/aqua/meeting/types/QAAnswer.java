package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's Q&A answer (aqua.meeting).
 */
public class QAAnswer {
    private String mId;
    private String mQuestionId;
    private int mSenderUserId;
    private String mSenderDisplayName;
    private String mContent;
    private long mTimeStamp;

    public String getId() {
        return mId;
    }

    public void setId(String value) {
        mId = value;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String value) {
        mQuestionId = value;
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
}
