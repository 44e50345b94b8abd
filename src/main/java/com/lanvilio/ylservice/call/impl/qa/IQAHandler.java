package com.lanvilio.ylservice.call.impl.qa;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.qa.entity.AnswerEntity;
import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * The Q&A of a meeting: members ask, hosts answer, top, close and delete. Changes are told to the
 * Q&A listeners.
 */
public interface IQAHandler {
    List<QuestionEntity> getQuestionList();

    List<AnswerEntity> getAnswerInfoList(String questionId);

    void addQuestion(String content, boolean anonymous, CallBack<Void, BizCodeModel> callBack);

    void answerQuestion(String questionId, String content, CallBack<Void, BizCodeModel> callBack);

    void topQuestion(String questionId, CallBack<Void, BizCodeModel> callBack);

    void cancelTopQuestion(String questionId, CallBack<Void, BizCodeModel> callBack);

    void closeQuestion(String questionId, CallBack<Void, BizCodeModel> callBack);

    void deleteQuestion(String questionId, CallBack<Void, BizCodeModel> callBack);

    void deleteAnswer(String questionId, String answerId, CallBack<Void, BizCodeModel> callBack);

    /** Answers to the local member's questions not yet read. */
    int getUnReadReplyMessageNum();

    /** Open questions without an answer. */
    int getUnansweredNum();
}
