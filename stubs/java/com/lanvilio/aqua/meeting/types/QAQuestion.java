package com.lanvilio.aqua.meeting.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native meeting core's Q&A question (aqua.meeting).
 */
public class QAQuestion {
    private String mId;
    private int mSenderUserId;
    private String mSenderDisplayName;
    private String mContent;
    private boolean mAnonymous;
    private boolean mTop;
    private boolean mClosed;
    private long mTimeStamp;
    private List<QAAnswer> mAnswers = new ArrayList<>();

    public String getId() {
        return mId;
    }

    public void setId(String value) {
        mId = value;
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

    public boolean getAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(boolean value) {
        mAnonymous = value;
    }

    public boolean getTop() {
        return mTop;
    }

    public void setTop(boolean value) {
        mTop = value;
    }

    public boolean getClosed() {
        return mClosed;
    }

    public void setClosed(boolean value) {
        mClosed = value;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long value) {
        mTimeStamp = value;
    }

    public List<QAAnswer> getAnswers() {
        return mAnswers;
    }

    public void setAnswers(List<QAAnswer> value) {
        mAnswers = value;
    }
}
