/*
 * Every read goes back to the core's meeting module for the call's current questions, so the
 * handler keeps only two pieces of state: the call id and the set of answer ids already fetched.
 * Host and member actions go to the core with a callback that logs the request and reports its
 * business code to the caller. The changes that result come back through the event observer, which
 * initialize registers and unInitialize removes. Each event for this call is forwarded with its
 * type converted, followed by the counts recomputed from the core's list.
 */
package com.lanvilio.ylservice.call.impl.qa;

import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.callbacks.MeetingBizCodeCallback;
import com.lanvilio.aqua.meeting.delegates.MeetingEventObserver;
import com.lanvilio.aqua.meeting.types.QAAnswer;
import com.lanvilio.aqua.meeting.types.QAEventType;
import com.lanvilio.aqua.meeting.types.QAQuestion;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.MeetingConverter;
import com.lanvilio.ylservice.call.impl.qa.entity.AnswerEntity;
import com.lanvilio.ylservice.call.impl.qa.entity.QAAnswerEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QAQuestionEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Q&A of one meeting, over the core's meeting module. Question and answer events go to the Q&A
 * listeners with the counts that follow from them: the open questions without an answer, and the
 * answers to the local member's questions not read yet (an answer is read once the answers of its
 * question have been fetched).
 */
public class QAHandler implements IQAHandler {
    private static final String TAG = "QAHandler";

    /**
     * The call whose questions are read, acted on and filtered for; setCid retargets all of these
     * without re-registering the observer.
     */
    private int mCid;
    private final ICallMessageDisapatcher mDispatcher;
    private final CallBackHelper mCallBackHelper = CallBackHelper.create(TAG);
    /**
     * Answer ids returned by getAnswerInfoList; an answer in this set no longer counts as unread.
     * Ids are only ever added here.
     */
    private final Set<String> mReadAnswers = new HashSet<>();

    /**
     * Receives Q&A events from the core once initialize has run; events whose talk id is not mCid
     * are dropped.
     */
    private final MeetingEventObserver mQAObserver = new MeetingEventObserver() {
        @Override
        public void onQuestionEvent(int talkId, String questionId, QAEventType type) {
            if (talkId != mCid) {
                return;
            }
            // The change itself goes out first, so listeners see it before the counts that follow.
            mDispatcher.onQuestionEvent(mCid, questionId, MeetingConverter.convert(type, QAQuestionEventType.class));
            // Only an ADD of a question the local member sent fires the add-success callback;
            // isMine looks the id up in the core's current list, so it is false if the question is
            // not found there.
            if (type == QAEventType.ADD && isMine(questionId)) {
                mDispatcher.onMyQuestionAddSuccess(mCid, questionId);
            }
            // Sent after every question event, since an add, a close or a delete can each change
            // the unanswered count.
            mDispatcher.onUnAnswered(mCid, getUnansweredNum());
        }

        @Override
        public void onAnswerEvent(int talkId, String questionId, String answerId, QAEventType type) {
            if (talkId != mCid) {
                return;
            }
            mDispatcher.onAnswerEvent(mCid, questionId, answerId, MeetingConverter.convert(type, QAAnswerEventType.class));
            // An added or deleted answer can move its question in or out of the unanswered count.
            mDispatcher.onUnAnswered(mCid, getUnansweredNum());
            // Unread replies count only answers to the local member's questions, so answers to
            // other questions skip this update.
            if (isMine(questionId)) {
                mDispatcher.onUnReadReplyMessage(mCid, getUnReadReplyMessageNum());
            }
        }
    };

    public QAHandler(int cid, ICallMessageDisapatcher dispatcher) {
        mCid = cid;
        mDispatcher = dispatcher;
    }

    /**
     * The read-answer set is kept as it is, so answers fetched under the old id stay marked read.
     */
    public void setCid(int cid) {
        mCid = cid;
    }

    /**
     * Listeners hear of Q&A events only between this call and unInitialize.
     */
    public void initialize() {
        Meeting.addEventObserver(mQAObserver);
    }

    public void unInitialize() {
        Meeting.removeEventObserver(mQAObserver);
    }

    private boolean isMine(String questionId) {
        QAQuestion question = find(questionId);
        // False when the question is not found or the self info is null; getSelfInfo is called a
        // second time for the comparison, after the null check.
        return question != null && Meeting.getSelfInfo(mCid) != null
                && question.getSenderUserId() == Meeting.getSelfInfo(mCid).getUserId();
    }

    /**
     * Linear scan of the core's current list; returns null when no id matches, which includes a
     * null questionId.
     */
    private QAQuestion find(String questionId) {
        for (QAQuestion question : Meeting.getQuestions(mCid)) {
            if (question.getId().equals(questionId)) {
                return question;
            }
        }
        return null;
    }

    /**
     * param is what gets logged and reported with the result: the anonymous flag for addQuestion,
     * the answer id for deleteAnswer, the question id for the rest. The log line is written when
     * the callback is built, before the core request is made.
     */
    private MeetingBizCodeCallback result(String method, Object param, CallBack<Void, BizCodeModel> callBack) {
        YLogHelper.logISet(TAG, method, "cid", mCid, "param", param);
        return new MeetingBizCodeCallback() {
            @Override
            public void onMeetingBizCodeCallback(int bizCode, String message) {
                mCallBackHelper.executeCallback(bizCode, message, method, param, callBack);
            }
        };
    }

    @Override
    public List<QuestionEntity> getQuestionList() {
        // A new list on each call, in the order the core returns the questions.
        List<QuestionEntity> list = new ArrayList<>();
        for (QAQuestion question : Meeting.getQuestions(mCid)) {
            list.add(MeetingConverter.convert(question));
        }
        return list;
    }

    @Override
    public List<AnswerEntity> getAnswerInfoList(String questionId) {
        List<AnswerEntity> list = new ArrayList<>();
        QAQuestion question = find(questionId);
        if (question != null) {
            for (QAAnswer answer : question.getAnswers()) {
                list.add(MeetingConverter.convert(answer));
                mReadAnswers.add(answer.getId());
            }
        }
        return list;
    }

    @Override
    public void addQuestion(String content, boolean anonymous, CallBack<Void, BizCodeModel> callBack) {
        Meeting.askQuestion(mCid, content, anonymous, result("addQuestion", anonymous, callBack));
    }

    @Override
    public void answerQuestion(String questionId, String content, CallBack<Void, BizCodeModel> callBack) {
        Meeting.answerQuestion(mCid, questionId, content, result("answerQuestion", questionId, callBack));
    }

    @Override
    public void topQuestion(String questionId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.changeQuestion(mCid, questionId, QAEventType.TOP, result("topQuestion", questionId, callBack));
    }

    @Override
    public void cancelTopQuestion(String questionId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.changeQuestion(mCid, questionId, QAEventType.CANCEL_TOP, result("cancelTopQuestion", questionId, callBack));
    }

    @Override
    public void closeQuestion(String questionId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.changeQuestion(mCid, questionId, QAEventType.CLOSE, result("closeQuestion", questionId, callBack));
    }

    @Override
    public void deleteQuestion(String questionId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.changeQuestion(mCid, questionId, QAEventType.DELETE, result("deleteQuestion", questionId, callBack));
    }

    @Override
    public void deleteAnswer(String questionId, String answerId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.deleteAnswer(mCid, questionId, answerId, result("deleteAnswer", answerId, callBack));
    }

    @Override
    public int getUnReadReplyMessageNum() {
        // For example, two of the local member's questions with 2 and 3 answers, where only the
        // first question's 2 answers were fetched, give 3.
        int unread = 0;
        for (QAQuestion question : Meeting.getQuestions(mCid)) {
            if (isMine(question.getId())) {
                for (QAAnswer answer : question.getAnswers()) {
                    if (!mReadAnswers.contains(answer.getId())) {
                        unread++;
                    }
                }
            }
        }
        return unread;
    }

    @Override
    public int getUnansweredNum() {
        int count = 0;
        for (QAQuestion question : Meeting.getQuestions(mCid)) {
            // For example, three questions (closed with no answer, open with one answer, open with
            // none) give 1.
            if (!question.getClosed() && question.getAnswers().isEmpty()) {
                count++;
            }
        }
        return count;
    }
}
