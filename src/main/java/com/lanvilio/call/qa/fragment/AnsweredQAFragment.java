package com.lanvilio.call.qa.fragment;

import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;

/**
 * The questions dealt with: answered, or closed by a host.
 */
public class AnsweredQAFragment extends BaseQAFragment {
    @Override
    protected boolean accept(QuestionEntity question) {
        return question.getAnswerNum() > 0 || question.isClosed();
    }
}
