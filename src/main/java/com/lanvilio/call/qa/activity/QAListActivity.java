/*
 * A screen with two tabs for the meeting's Q&A, open questions and dealt-with questions, each
 * shown by a BaseQAFragment subclass. Both fragments are added at creation, and switching tabs
 * only shows one and hides the other. A meeting listener closes the screen when the meeting
 * finishes and refreshes both lists and the ask button when the local role changes. The ask button
 * sends a question through the active call's QA and shows a toast if that fails.
 */
package com.lanvilio.call.qa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.qa.fragment.AnsweredQAFragment;
import com.lanvilio.call.qa.fragment.UnansweredQAFragment;
import com.lanvilio.call.qa.window.QuestionInputDialog;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

/**
 * The meeting's questions in two tabs, open and answered. Hosts answer and manage them there; a
 * webinar's audience asks them (anonymously when the meeting allows it). Closes when the meeting
 * ends.
 */
public class QAListActivity extends YlTitleBarActivity implements ICallActivity {

    /**
     * Supplies isAudienceEnableQA for the ask button and is released in onDestroy.
     */
    private final MeetingAction mMeetingAction = new MeetingAction();
    private UnansweredQAFragment mUnansweredFragment;
    private AnsweredQAFragment mAnsweredFragment;
    private TextView mTabUnanswered;
    private TextView mTabAnswered;
    private View mTvAsk;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, QAListActivity.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a second Q&A
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.ytalk_activity_qa_list);
        setTitle(R.string.tk_qa_title);
        mTabUnanswered = findViewById(R.id.tv_tab_unanswered);
        mTabAnswered = findViewById(R.id.tv_tab_answered);
        mTvAsk = findViewById(R.id.tv_ask);
        // Both fragments are kept for the whole life of the activity, so tab switches keep each
        // list and its state.
        mUnansweredFragment = new UnansweredQAFragment();
        mAnsweredFragment = new AnsweredQAFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, mUnansweredFragment)
                .add(R.id.fl_fragment, mAnsweredFragment)
                .hide(mAnsweredFragment)
                .commitNow();
        mTabUnanswered.setOnClickListener(v -> selectTab(mUnansweredFragment));
        mTabAnswered.setOnClickListener(v -> selectTab(mAnsweredFragment));
        mTvAsk.setOnClickListener(v -> askQuestion());
        // Matches the initial transaction, where the unanswered list is the visible one.
        mTabUnanswered.setSelected(true);
        refreshAsk();
        // Registered after the fragments exist, because onSelfRoleChange calls refresh on both of
        // them.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
    }

    private void selectTab(Fragment fragment) {
        // Passing either fragment picks the tab: the other one is hidden and the tab highlights
        // are set to match.
        boolean unanswered = fragment == mUnansweredFragment;
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .hide(unanswered ? mAnsweredFragment : mUnansweredFragment)
                .commitNow();
        mTabUnanswered.setSelected(unanswered);
        mTabAnswered.setSelected(!unanswered);
    }

    /**
     * A webinar's audience asks questions, while Q&A is on for them.
     */
    private void refreshAsk() {
        mTvAsk.setVisibility(mMeetingAction.isAudienceEnableQA() ? View.VISIBLE : View.GONE);
    }

    private void askQuestion() {
        QuestionInputDialog dialog = new QuestionInputDialog(this);
        // The dialog hands back the text and the anonymous choice, which go straight to
        // addQuestion.
        dialog.setOnSendListener((content, anonymous) ->
                ServiceManager.getActiveCall().getQA().addQuestion(content, anonymous,
                        new CallBack<Void, BizCodeModel>(getReleasable()) {
                            @Override
                            public void onFailure(BizCodeModel bizCodeModel) {
                                // Only failure is handled here. On success the fragments' QA
                                // listener picks up onMyQuestionAddSuccess and refreshes the list.
                                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
                            }
                        }));
        dialog.show();
    }

    /**
     * Each way a meeting can end closes this screen, because there are no questions left to show
     * after it.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingFinished(int cid, int bizCode, String message, MeetingFinishEntity entity) {
            finish();
        }

        @Override
        public void onMeetingFinishedByConflict(int cid, int bizCode, String message, String meetingId) {
            finish();
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int cid, int bizCode, String message, int seconds) {
            finish();
        }

        @Override
        public void onSelfRoleChange(int cid, MeetingMemberRole oldRole,
                                     MeetingMemberRole newRole, boolean isSelf) {
            // The callback touches views, so it is moved onto the UI thread.
            runOnUiThread(() -> {
                // A role change can grant or remove manager rights and the audience's right to
                // ask, so the ask button and both lists are rebuilt.
                refreshAsk();
                mUnansweredFragment.refresh();
                mAnsweredFragment.refresh();
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed here to match the add in onCreateCustom, so a finished activity no longer
        // receives meeting events.
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        mMeetingAction.release();
    }
}
