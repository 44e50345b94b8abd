package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's Q&A event type (aqua.meeting): what happened to a question or an answer.
 */
public enum QAEventType {
    ADD, DELETE, TOP, CANCEL_TOP, CLOSE
}
