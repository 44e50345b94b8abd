/*
 * Builds the flattened list of rows shown beneath each question and tracks which questions are
 * expanded. mExpandItems acts as a set of expanded question IDs. expandAnswerList adds to it and
 * expandOrCollapseAnswer toggles entries. getChildAdapterList reads it to decide whether to emit
 * only an expand button or the button plus every answer fetched from the active call's Q&A
 * service. initData must run before hasManagerPermission can return true.
 */
package com.lanvilio.call.qa.presenter;

import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.qa.bean.AnswerBtnBean;
import com.lanvilio.call.qa.bean.BaseQABean;
import com.lanvilio.call.qa.bean.ChildAnswerBean;
import com.lanvilio.call.qa.bean.ExpandBtnBean;
import com.lanvilio.call.qa.bean.GroupQuestionBean;
import com.lanvilio.call.qa.construct.BaseQAConstruct;
import com.lanvilio.module.common.mvp.presenter.BasePresenter;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.qa.entity.AnswerEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseQAPresenter<V extends BaseQAConstruct.View> extends BasePresenter<V> {


    public static final int COUNT_DEFAULT_EXPAND = 0;

    private MeetingAction mMeetingAction;
    /**
     * Used as a set: each key maps to itself, and only presence matters.
     */
    public Map<String, String> mExpandItems = new HashMap<>();

    @Override
    public void initData() {
        super.initData();
        mMeetingAction = new MeetingAction();
    }

    public boolean hasManagerPermission() {
        // Before initData there is no action object, so permission is reported as absent.
        if (mMeetingAction == null) return false;
        return mMeetingAction.hasManagerPermission();
    }

    /**
     * Example: an expanded question with 3 answers gives [expand(true), a1, a2, a3]; collapsed, it
     * gives [expand(false)]; with 0 answers, or when deleted, it gives an empty list.
     */
    public List<BaseQABean> getChildAdapterList(GroupQuestionBean groupQuestionBean, boolean isCanShowMore) {
        List<BaseQABean> beans = new ArrayList<>();
        if (groupQuestionBean == null || groupQuestionBean.isDeleted()) return beans;
        String questionId = groupQuestionBean.getQuestionId();
        if (mExpandItems.containsKey(questionId)) {
            // 如果没有回答了，把展开项主动删除掉
            if (groupQuestionBean.getAnswerNum() <= 0) {
                mExpandItems.remove(questionId);
                return beans;
            }
            // 是展开的
            beans.add(new ExpandBtnBean(groupQuestionBean, true));
            beans.addAll(getAnswerBeanList(groupQuestionBean, questionId, isCanShowMore));
        } else {
            if (groupQuestionBean.getAnswerNum() > 0) {
                beans.add(new ExpandBtnBean(groupQuestionBean, false));
            }
        }
        return beans;
    }

    /**
     * Answers keep the order the Q&A service returns them in; each bean carries its parent
     * question and the show-more flag.
     */
    private List<ChildAnswerBean> getAnswerBeanList(GroupQuestionBean groupQuestionBean, String questionId, boolean isAnswerShowMore) {
        List<AnswerEntity> answerEntityList = ServiceManager.getActiveCall().getQA().getAnswerInfoList(questionId);
        List<ChildAnswerBean> childAdapterList = new ArrayList<>();
        for (AnswerEntity childAnswer : answerEntityList) {
            childAdapterList.add(new ChildAnswerBean(groupQuestionBean, childAnswer, isAnswerShowMore));
        }
        return childAdapterList;
    }

    public void expandAnswerList(AnswerBtnBean qaBean) {
        if (qaBean == null) return;
        String questionId = qaBean.getQuestionId();
        // 加入到展开的缓存中
        if (!mExpandItems.containsKey(questionId)) {
            mExpandItems.put(questionId, questionId);
        }
    }

    public void expandOrCollapseAnswer(Object o) {
        if (!(o instanceof ExpandBtnBean)) return;
        ExpandBtnBean expandBtnBean = (ExpandBtnBean) o;
        String questionId = expandBtnBean.getQuestionId();
        // Toggles: a second click on the same button collapses the question again.
        if (mExpandItems.containsKey(questionId)) {
            mExpandItems.remove(questionId);
        } else {
            mExpandItems.put(questionId, questionId);
        }
    }

    /**
     * Counts only question rows, skipping expand buttons and answers; e.g. [Q, expand, A, Q] gives
     * 2.
     */
    public int getQuesetionSize(List<BaseQABean> adapterList) {
        int size = 0;
        for (BaseQABean baseQABean : adapterList) {
            if (baseQABean instanceof GroupQuestionBean) {
                size++;
            }
        }
        return size;
    }
}
