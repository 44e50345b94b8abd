/*
 * A base listener that lets a subclass override only the events it needs. Every method here is
 * empty, so any event the subclass leaves alone is dropped without effect.
 */
package com.lanvilio.ylservice.call.impl.qa;

import com.lanvilio.ylservice.call.impl.qa.entity.QAAnswerEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QAQuestionEventType;

/**
 * An IQAListener that ignores every event.
 */
public class QALsnAdapter implements IQAListener {
    @Override
    public void onQuestionEvent(int cid, String questionId, QAQuestionEventType type) {
    }

    @Override
    public void onAnswerEvent(int cid, String questionId, String answerId, QAAnswerEventType type) {
    }

    @Override
    public void onUnReadReplyMessage(int cid, int unreadCount) {
    }

    @Override
    public void onUnAnswered(int cid, int count) {
    }

    @Override
    public void onMyQuestionAddSuccess(int cid, String questionId) {
    }
}
