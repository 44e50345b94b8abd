/*
 * init reads the active call once, adds a two-line bar under the top bar and registers a meeting
 * listener. refresh is the one place that sets the two lines. It reads the cloud record state and
 * the RTMP status from that call's meeting and shows or hides each line. It runs once at init and
 * again, on the UI thread, each time a record or RTMP change is reported. destroy removes the
 * listener and the view.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRtmpStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordInfoEntity;
import com.lanvilio.yltalk.R;

/**
 * Marks, under the top bar, that the meeting is being recorded in the cloud or streamed live, for
 * as long as it is.
 */
public class RecordAndRtmpBar extends AbsBar {
    private ViewGroup mRootView;
    private View mContent;
    private TextView mRecordText;
    private TextView mRtmpText;
    /**
     * This is the call that was active at init; later refreshes read this same object.
     */
    private IHandlerGroup mCallApi;

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onRtmpStatusChange(int cid, MeetingRtmpStatus fromStatus, MeetingRtmpStatus toStatus, boolean success) {
            // Both callbacks ignore their arguments and read the current state again in refresh.
            ThreadPool.runOnUiThread(() -> refresh());
        }

        @Override
        public void onCloudRecordStateChanged(int talkId, RecordInfoEntity recordEntity) {
            ThreadPool.runOnUiThread(() -> refresh());
        }
    };

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(uiProvider, talkingState, savedInstanceState);
        mCallApi = ServiceManager.getCallService().getActiveCall();
        mRootView = uiProvider.getContentView();
        mContent = LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_record_rtmp_bar, mRootView, false);
        mRootView.addView(mContent);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.top_bar);
        lp.alignWithParent = true;
        mContent.setLayoutParams(lp);
        mRecordText = mContent.findViewById(R.id.record_state);
        mRtmpText = mContent.findViewById(R.id.rtmp_state);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        refresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        if (mRootView != null) {
            mRootView.removeView(mContent);
        }
    }

    private void refresh() {
        // A refresh queued before destroy but run after it returns here, so it does not touch
        // removed views.
        if (!mInit) {
            return;
        }
        MeetingRecordStatus record = mCallApi.getMeeting().getCloudRecordState();
        // The constant comes first in equals, so a null record state falls to the hidden branch.
        if (MeetingRecordStatus.START.equals(record)) {
            mRecordText.setText(R.string.tk_recording);
            mRecordText.setVisibility(View.VISIBLE);
        } else if (MeetingRecordStatus.STARTING.equals(record)) {
            mRecordText.setText(R.string.tk_record_starting);
            mRecordText.setVisibility(View.VISIBLE);
        } else {
            mRecordText.setVisibility(View.GONE);
        }
        MeetingRtmpStatus rtmp = mCallApi.getMeeting().getRtmpStatus();
        // Any status that is neither null, STOP nor INVALID counts as streaming, so the line stays
        // up through every other RTMP state.
        boolean streaming = rtmp != null && !MeetingRtmpStatus.STOP.equals(rtmp) && !MeetingRtmpStatus.INVALID.equals(rtmp);
        mRtmpText.setVisibility(streaming ? View.VISIBLE : View.GONE);
    }
}
