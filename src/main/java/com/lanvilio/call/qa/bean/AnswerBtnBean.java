package com.lanvilio.call.qa.bean;

/**
 * The button row under a question that the local host answers from.
 */
public class AnswerBtnBean extends BaseQABean {
    private final GroupQuestionBean mQuestion;

    public AnswerBtnBean(GroupQuestionBean question) {
        mQuestion = question;
    }

    public GroupQuestionBean getQuestion() {
        return mQuestion;
    }

    @Override
    public String getQuestionId() {
        return mQuestion.getQuestionId();
    }
}
