/*
 * A Q&A list fragment that rebuilds its rows from the active call's question list whenever a QA
 * event arrives. refresh() keeps the questions the subclass accepts and puts pinned ones first.
 * For each question it emits the question row, an answer button for managers while the question is
 * open, and the answer and expand rows supplied by BaseQAPresenter. Clicks either open
 * QAMoreWindow, expand or collapse the answers through the presenter, or open the answer dialog.
 * The QA listener is registered in initView and removed in onDestroyView.
 */
package com.lanvilio.call.qa.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.qa.bean.AnswerBtnBean;
import com.lanvilio.call.qa.bean.BaseQABean;
import com.lanvilio.call.qa.bean.ChildAnswerBean;
import com.lanvilio.call.qa.bean.ExpandBtnBean;
import com.lanvilio.call.qa.bean.GroupQuestionBean;
import com.lanvilio.call.qa.construct.BaseQAConstruct;
import com.lanvilio.call.qa.holder.ChildAnswerHolder;
import com.lanvilio.call.qa.holder.GroupQuestionHolder;
import com.lanvilio.call.qa.presenter.BaseQAPresenter;
import com.lanvilio.call.qa.window.BaseInputDialog;
import com.lanvilio.call.qa.window.QAMoreWindow;
import com.lanvilio.module.common.adapter.BaseRecyclerAdapter;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.qa.IQAListener;
import com.lanvilio.ylservice.call.impl.qa.QALsnAdapter;
import com.lanvilio.ylservice.call.impl.qa.entity.QAAnswerEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QAQuestionEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the meeting's questions (the subclass says which), pinned ones first, each followed by
 * its answer button (for hosts) and its expandable answers. The list follows every Q&A event; the
 * "more" mark opens QAMoreWindow.
 */
public abstract class BaseQAFragment extends YlCompatFragment<Object> implements BaseQAConstruct.View,
        BaseRecyclerAdapter.OnItemHolderClickListener {
    /**
     * View types for the adapter: question and answer rows have their own holders, while both
     * button types share ButtonHolder.
     */
    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_ANSWER = 1;
    private static final int TYPE_EXPAND = 2;
    private static final int TYPE_ANSWER_BTN = 3;

    protected final BaseQAPresenter<BaseQAConstruct.View> mPresenter = new BaseQAPresenter<>();
    private final Adapter mAdapter = new Adapter();
    private TextView mTvEmpty;
    /**
     * Keeps onDestroyView from removing the QA listener when it was never added.
     */
    private boolean mListening;

    /**
     * Whether this list shows the question.
     */
    protected abstract boolean accept(QuestionEntity question);

    @Override
    protected int getLayoutResID() {
        return R.layout.ytalk_fragment_qa_list;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mAdapter.setOnItemHolderClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mTvEmpty = rootView.findViewById(R.id.tv_empty);
        mPresenter.attachView(this);
        ServiceManager.getCallService().addQAListener(mQAListener);
        mListening = true;
        refresh();
    }

    @Override
    public void refresh() {
        // mTvEmpty is only set between initView and onDestroyView, so a refresh posted before the
        // view exists or after it is gone does nothing.
        if (mTvEmpty == null) {
            return;
        }
        // Managers get the more mark on every question and the answer button on open ones; other
        // users get the more mark only on their own questions.
        boolean manager = mPresenter.hasManagerPermission();
        int selfUserId = ServiceManager.getActiveCall().getMeeting().selfGetUserId();
        List<QuestionEntity> questions = new ArrayList<>();
        List<QuestionEntity> all = ServiceManager.getActiveCall().getQA().getQuestionList();
        if (all != null) {
            for (QuestionEntity question : all) {
                if (accept(question)) {
                    // pinned questions first, otherwise in the order asked
                    if (question.isTop()) {
                        // A pinned question goes after the pinned ones already placed. For
                        // example, [A, P1, B, P2] gives [P1, A], then [P1, A, B], then [P1, P2, A,
                        // B], so both groups keep the order they arrived in.
                        int index = 0;
                        while (index < questions.size() && questions.get(index).isTop()) {
                            index++;
                        }
                        questions.add(index, question);
                    } else {
                        questions.add(question);
                    }
                }
            }
        }
        List<BaseQABean> rows = new ArrayList<>();
        for (QuestionEntity question : questions) {
            GroupQuestionBean bean = new GroupQuestionBean(question, manager || question.getSenderUserId() == selfUserId);
            rows.add(bean);
            // isDeleted is always false for a listed question, so the button depends only on
            // manager rights and the question being open.
            if (manager && !bean.isClosed() && !bean.isDeleted()) {
                rows.add(new AnswerBtnBean(bean));
            }
            // The presenter adds the expand row and any expanded answers, based on the expand
            // state it holds for each question.
            rows.addAll(mPresenter.getChildAdapterList(bean, manager));
        }
        mAdapter.setData(rows);
        // The empty text depends on the number of question rows the presenter counts, not on the
        // total row count, since button and answer rows also sit in the list.
        mTvEmpty.setVisibility(mPresenter.getQuesetionSize(rows) == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, View view, int position) {
        // The more mark is checked first, so a tap on it opens the menu from any row type that has
        // one.
        if (view.getId() == R.id.iv_more && item instanceof BaseQABean) {
            new QAMoreWindow(this, (BaseQABean) item).show(getChildFragmentManager());
        } else if (item instanceof ExpandBtnBean) {
            // The presenter records the new expand state, and refresh then rebuilds the rows from
            // it.
            mPresenter.expandOrCollapseAnswer(item);
            refresh();
        } else if (item instanceof AnswerBtnBean) {
            showAnswerDialog((AnswerBtnBean) item);
        }
    }

    private void showAnswerDialog(final AnswerBtnBean bean) {
        AnswerInputDialog dialog = new AnswerInputDialog(requireActivity());
        // The check flag is ignored, because this dialog hides its check box.
        dialog.setOnSendListener((content, checked) ->
                ServiceManager.getActiveCall().getQA().answerQuestion(bean.getQuestionId(), content,
                        new CallBack<Void, BizCodeModel>(getReleasable()) {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // The question's answers are expanded before the rebuild, so the
                                // new answer is visible at once.
                                mPresenter.expandAnswerList(bean);
                                refresh();
                            }

                            @Override
                            public void onFailure(BizCodeModel bizCodeModel) {
                                ToastUtil.toast(AppWrapper.getApp(), R.string.operate_failed);
                            }
                        }));
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListening) {
            ServiceManager.getCallService().removeQAListener(mQAListener);
            mListening = false;
        }
        mPresenter.detachView();
        mTvEmpty = null;
    }

    private final IQAListener mQAListener = new QALsnAdapter() {
        @Override
        public void onQuestionEvent(int cid, String questionId, QAQuestionEventType type) {
            postRefresh();
        }

        @Override
        public void onAnswerEvent(int cid, String questionId, String answerId, QAAnswerEventType type) {
            postRefresh();
        }

        @Override
        public void onMyQuestionAddSuccess(int cid, String questionId) {
            postRefresh();
        }
    };

    private void postRefresh() {
        if (mActivity != null) {
            // QA events can arrive off the UI thread, so the rebuild is posted to it; with no
            // activity the event is dropped.
            mActivity.runOnUiThread(this::refresh);
        }
    }

    /**
     * The host's answer to a question, which everyone sees.
     */
    static class AnswerInputDialog extends BaseInputDialog {
        AnswerInputDialog(android.content.Context context) {
            super(context);
        }

        @Override
        protected boolean isShowCheckBox() {
            return false;
        }

        @Override
        protected int initTitle() {
            return R.string.tk_qa_answer;
        }

        @Override
        protected int initEditTextHint() {
            return R.string.tk_qa_please_input_answer;
        }

        @Override
        protected int initCheckBoxText() {
            return 0;
        }
    }

    static class ButtonHolder extends BaseViewHolder<BaseQABean> {
        private TextView mTvButton;

        ButtonHolder(ViewGroup parent) {
            super(parent, R.layout.ytalk_item_qa_button);
        }

        @Override
        protected void initView(View itemView) {
            mTvButton = itemView.findViewById(R.id.tv_button);
        }

        @Override
        public void updateView(BaseQABean bean, int position) {
            super.updateView(bean, position);
            // Expand rows show the answer count in the collapse or expand text; every other button
            // row is the plain answer button.
            if (bean instanceof ExpandBtnBean) {
                ExpandBtnBean expand = (ExpandBtnBean) bean;
                mTvButton.setText(getContext().getString(expand.isExpanded() ? R.string.tk_qa_collapse_answers
                        : R.string.tk_qa_expand_answers, expand.getAnswerNum()));
            } else {
                mTvButton.setText(R.string.tk_qa_answer);
            }
        }
    }

    private static class Adapter extends BaseRecyclerAdapter<BaseQABean> {
        @Override
        public int getItemViewType(int position) {
            BaseQABean bean = getItem(position);
            if (bean instanceof GroupQuestionBean) {
                return TYPE_QUESTION;
            } else if (bean instanceof ChildAnswerBean) {
                return TYPE_ANSWER;
            } else if (bean instanceof ExpandBtnBean) {
                return TYPE_EXPAND;
            }
            return TYPE_ANSWER_BTN;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @NonNull
        @Override
        public BaseViewHolder<BaseQABean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_QUESTION:
                    // The raw casts fit the question and answer holders to the adapter's
                    // BaseQABean holder type.
                    return (BaseViewHolder) new GroupQuestionHolder(parent);
                case TYPE_ANSWER:
                    return (BaseViewHolder) new ChildAnswerHolder(parent);
                default:
                    // Both TYPE_EXPAND and TYPE_ANSWER_BTN land here, and ButtonHolder tells them
                    // apart by the bean.
                    return new ButtonHolder(parent);
            }
        }
    }
}
