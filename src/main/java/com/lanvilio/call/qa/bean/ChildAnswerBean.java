/*
 * An answer row shown under its question. When built, it copies the answer's id, sender, text and
 * time from the AnswerEntity and keeps the question row it belongs to. It takes its question id
 * from that row, so the answer groups with its question. The caller decides whether the local user
 * gets the row's "more" mark and passes it in as showMore.
 */
package com.lanvilio.call.qa.bean;

import com.lanvilio.ylservice.call.impl.qa.entity.AnswerEntity;

/**
 * An answer row under its question.
 */
public class ChildAnswerBean extends BaseQABean {
    private final GroupQuestionBean mQuestion;
    private final String mAnswerId;
    private final int mSenderUserId;
    private final String mDisplayName;
    private final String mContent;
    private final long mTimestamp;
    private final boolean mPrivate;
    private final boolean mShowMore;

    public ChildAnswerBean(GroupQuestionBean question, AnswerEntity answer, boolean showMore) {
        mQuestion = question;
        mAnswerId = answer.getAnswerId();
        mSenderUserId = answer.getSenderUserId();
        mDisplayName = answer.getSenderDisplayName();
        mContent = answer.getContent();
        mTimestamp = answer.getTimeStamp();
        // The meeting's answers go to everyone.
        mPrivate = false;
        mShowMore = showMore;
    }

    @Override
    public String getQuestionId() {
        // Taken from the owning question, so the answer row and its question report the same id.
        return mQuestion.getQuestionId();
    }

    public GroupQuestionBean getQuestion() {
        return mQuestion;
    }

    public String getAnswerId() {
        return mAnswerId;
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

    /**
     * Answered to the asker only.
     */
    public boolean isPrivate() {
        // Always false here, because the constructor fixes mPrivate to false.
        return mPrivate;
    }

    public boolean isShowMore() {
        return mShowMore;
    }
}
