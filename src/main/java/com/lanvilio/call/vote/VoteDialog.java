/*
 * Shows the meeting's current vote and lets the local member answer it. show adds a meeting
 * listener and calls refresh, and dismiss removes the listener and marks the dialog released.
 * refresh rebuilds the dialog from the active vote each time: one radio button per option for a
 * member who has not voted, or one count row per option for a member who has voted and for hosts.
 * Vote status and statistics events rerun refresh on the activity's UI thread. submit sends the
 * index of the chosen option and refreshes on success.
 */
package com.lanvilio.call.vote;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvilio.aqua.meetingvote.types.VoteStatus;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.VoteMainInfo;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

import java.util.Collections;
import java.util.List;

/**
 * The meeting's running vote: its question with one choice per option while the local member has
 * not voted, and the counts once voted (or for hosts). It follows the
 * vote's events while shown; once dismissed it is released and a new one must be made.
 */
public class VoteDialog extends Dialog {

    private final Activity mActivity;
    /**
     * Set only in dismiss; once it is true, the owner should make a new dialog rather than show
     * this one again.
     */
    private boolean mRelease;
    /**
     * Blocks a second submission while one is still waiting for its callback; both callbacks clear
     * it.
     */
    private boolean mSubmitting;
    private TextView mTvTitle;
    private RadioGroup mRgOptions;
    private LinearLayout mLlResults;
    private TextView mTvSubmit;

    public VoteDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isRelease() {
        return mRelease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_vote_dialog);
        mTvTitle = findViewById(R.id.tv_vote_title);
        mRgOptions = findViewById(R.id.rg_options);
        mLlResults = findViewById(R.id.ll_results);
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(v -> submit());
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        // Showing first creates the dialog, so onCreate has found the views before refresh uses
        // them.
        super.show();
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        refresh();
    }

    @Override
    public void dismiss() {
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        mRelease = true;
        super.dismiss();
    }

    private void refresh() {
        // The views are still null before onCreate, so a refresh that early does nothing.
        if (mTvTitle == null) {
            return;
        }
        VoteMainInfo vote = ServiceManager.getActiveCall().getMeeting().getCurrentActiveVote();
        // Both lists are cleared on each refresh, so repeated events rebuild the rows instead of
        // adding duplicates.
        mRgOptions.removeAllViews();
        mLlResults.removeAllViews();
        if (vote == null) {
            mTvTitle.setText(R.string.tk_vote_none);
            mTvSubmit.setVisibility(View.GONE);
            return;
        }
        mTvTitle.setText(vote.getTitle());
        boolean isHoster = ServiceManager.getActiveCall().getMeeting().selfIsHoster();
        List<String> options = vote.getOptions() == null ? Collections.<String>emptyList() : vote.getOptions();
        // A host always sees the counts, even when the host has not voted.
        if (!vote.isVoted() && !isHoster) {
            for (int i = 0; i < options.size(); i++) {
                RadioButton option = new RadioButton(getContext());
                // Each button needs its own id, so the RadioGroup keeps a single choice and submit
                // can find the checked button.
                option.setId(View.generateViewId());
                // The tag holds the option's index, which submit sends as the answer.
                option.setTag(i);
                option.setText(options.get(i));
                mRgOptions.addView(option);
            }
            mRgOptions.setVisibility(View.VISIBLE);
            mLlResults.setVisibility(View.GONE);
            mTvSubmit.setVisibility(View.VISIBLE);
            return;
        }
        List<Integer> counts = vote.getCounts() == null ? Collections.<Integer>emptyList() : vote.getCounts();
        for (int i = 0; i < options.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tk_vote_result_item, mLlResults, false);
            // Options with no count show 0; for example, three options with counts [5, 2] show 5,
            // 2 and 0.
            int count = i < counts.size() ? counts.get(i) : 0;
            row.setText(getContext().getString(R.string.tk_vote_result_item, options.get(i), count));
            mLlResults.addView(row);
        }
        mRgOptions.setVisibility(View.GONE);
        mLlResults.setVisibility(View.VISIBLE);
        mTvSubmit.setVisibility(View.GONE);
    }

    private void submit() {
        int checkedId = mRgOptions.getCheckedRadioButtonId();
        // With nothing checked, the group returns NO_ID, and the user is asked to choose.
        View checked = checkedId == View.NO_ID ? null : mRgOptions.findViewById(checkedId);
        if (checked == null) {
            ToastUtil.toast(getContext(), R.string.tk_vote_choose_one);
            return;
        }
        VoteMainInfo vote = ServiceManager.getActiveCall().getMeeting().getCurrentActiveVote();
        // The vote may have ended since the dialog was drawn; a submission that is still in flight
        // also stops a second one here.
        if (vote == null || mSubmitting) {
            return;
        }
        mSubmitting = true;
        ServiceManager.getActiveCall().getMeeting().submitVote(vote.getVoteId(),
                Collections.singletonList((Integer) checked.getTag()), new CallBack<Void, BizCodeModel>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mSubmitting = false;
                        // The refresh rebuilds the dialog from the vote as it now stands, which
                        // shows the counts once the vote reports that the member has voted.
                        refresh();
                    }

                    @Override
                    public void onFailure(BizCodeModel bizCodeModel) {
                        mSubmitting = false;
                        // The toast uses the application context rather than the dialog's context.
                        ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
                    }
                });
    }

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onVoteStatusUpdate(int cid, String voteId, VoteStatus status) {
            // refresh changes views, so it is posted to the activity's UI thread.
            mActivity.runOnUiThread(VoteDialog.this::refresh);
        }

        @Override
        public void onVoteStatisticsUpdate(int cid, String voteId) {
            mActivity.runOnUiThread(VoteDialog.this::refresh);
        }
    };
}
