package com.lanvilio.ylservice.call.impl.qa.entity;

/**
 * What happened to an answer.
 */
public enum QAAnswerEventType {
    ADD, DELETE
}
