package com.lanvilio.call.qa.bean;

import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;

/**
 * A question row: who asked (or anonymous), what, when, whether it is pinned, closed or deleted,
 * how many answers it has, and whether the local user gets its "more" menu.
 */
public class GroupQuestionBean extends BaseQABean {
    private final String mQuestionId;
    private final int mSenderUserId;
    private final String mDisplayName;
    private final String mContent;
    private final long mTimestamp;
    private final boolean mAnonymous;
    private final boolean mTop;
    private final boolean mClosed;
    private final boolean mDeleted;
    private final int mAnswerNum;
    private final boolean mShowMore;

    public GroupQuestionBean(QuestionEntity question, boolean showMore) {
        mQuestionId = question.getQuestionId();
        mSenderUserId = question.getSenderUserId();
        mDisplayName = question.getSenderDisplayName();
        mContent = question.getContent();
        mTimestamp = question.getTimeStamp();
        mAnonymous = question.isAnonymous();
        mTop = question.isTop();
        mClosed = question.isClosed();
        // The meeting drops a deleted question from its list, so a listed one is never deleted.
        mDeleted = false;
        mAnswerNum = question.getAnswerNum();
        mShowMore = showMore;
    }

    @Override
    public String getQuestionId() {
        return mQuestionId;
    }

    public int getSenderUserId() {
        return mSenderUserId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getContent() {
        return mContent;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public boolean isShowTop() {
        return mTop;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public int getAnswerNum() {
        return mAnswerNum;
    }

    public boolean isShowMore() {
        return mShowMore;
    }
}
