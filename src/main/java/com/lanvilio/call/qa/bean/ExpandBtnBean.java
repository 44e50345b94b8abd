package com.lanvilio.call.qa.bean;

/**
 * The row that shows or hides the answers of a question, with their count.
 */
public class ExpandBtnBean extends AnswerBtnBean {
    private final boolean mExpanded;

    public ExpandBtnBean(GroupQuestionBean question, boolean expanded) {
        super(question);
        mExpanded = expanded;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public int getAnswerNum() {
        return getQuestion().getAnswerNum();
    }
}
