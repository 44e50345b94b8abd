/*
 * Holds one question as handed to callers. QAHandler builds a new set of these on each
 * getQuestionList call rather than updating old ones, so an entity keeps the values it was built
 * with. The setters store values unchecked, and unset flags read false.
 */
package com.lanvilio.ylservice.call.impl.qa.entity;

/**
 * One question of the Q&A.
 */
public class QuestionEntity {
    private String mQuestionId;
    private int mSenderUserId;
    private String mSenderDisplayName;
    private String mContent;
    /**
     * Matches the anonymous flag that addQuestion passes to the core.
     */
    private boolean mAnonymous;
    /**
     * Turned on and off through topQuestion and cancelTopQuestion.
     */
    private boolean mTop;
    /**
     * Closed questions are left out of QAHandler's unanswered count, whatever their answers.
     */
    private boolean mClosed;
    private int mAnswerNum;
    private long mTimeStamp;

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

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(boolean value) {
        mAnonymous = value;
    }

    public boolean isTop() {
        return mTop;
    }

    public void setTop(boolean value) {
        mTop = value;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void setClosed(boolean value) {
        mClosed = value;
    }

    public int getAnswerNum() {
        return mAnswerNum;
    }

    public void setAnswerNum(int value) {
        mAnswerNum = value;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long value) {
        mTimeStamp = value;
    }
}
