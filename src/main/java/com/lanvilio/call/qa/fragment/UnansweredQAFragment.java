package com.lanvilio.call.qa.fragment;

import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;

/**
 * The questions still open: neither answered nor closed.
 */
public class UnansweredQAFragment extends BaseQAFragment {
    @Override
    protected boolean accept(QuestionEntity question) {
        return question.getAnswerNum() == 0 && !question.isClosed();
    }
}
