/*
 * Holds one answer as handed to callers; QAHandler builds these with MeetingConverter from the
 * core's answers each time answers are fetched. The setters store values as given with no checks,
 * so the string fields stay null until they are set, and the numbers stay at zero.
 */
package com.lanvilio.ylservice.call.impl.qa.entity;

/**
 * One answer to a question.
 */
public class AnswerEntity {
    private String mAnswerId;
    private String mQuestionId;
    private int mSenderUserId;
    private String mSenderDisplayName;
    private String mContent;
    private long mTimeStamp;

    public String getAnswerId() {
        return mAnswerId;
    }

    public void setAnswerId(String value) {
        mAnswerId = value;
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
