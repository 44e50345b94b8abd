/*
 * Callbacks a Q&A handler fires for one call; each carries the call id, so one listener can tell
 * calls apart.
 */
package com.lanvilio.ylservice.call.impl.qa;

import com.lanvilio.ylservice.call.impl.qa.entity.QAAnswerEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QAQuestionEventType;

/**
 * Q&A events of a meeting, told on the main thread.
 */
public interface IQAListener {
    void onQuestionEvent(int cid, String questionId, QAQuestionEventType type);
    void onAnswerEvent(int cid, String questionId, String answerId, QAAnswerEventType type);
    void onUnReadReplyMessage(int cid, int unreadCount);
    void onUnAnswered(int cid, int count);
    /**
     * Fired just after the ADD question event, and only for a question sent by the local member.
     */
    void onMyQuestionAddSuccess(int cid, String questionId);
}
