package com.lanvilio.call.qa.bean;

/**
 * A row of the Q&A list; every row belongs to one question.
 */
public abstract class BaseQABean {
    public abstract String getQuestionId();
}
