package com.lanvilio.ylservice.call.impl.qa.entity;

/**
 * What happened to a question.
 */
public enum QAQuestionEventType {
    ADD, DELETE, TOP, CANCEL_TOP, CLOSE
}
