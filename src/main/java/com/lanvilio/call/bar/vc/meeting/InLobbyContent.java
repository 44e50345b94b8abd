/*
 * Shows a lobby notice with the meeting title on the layer above the video while the member waits
 * in the meeting lobby, and takes it off that layer otherwise. init inflates the content without
 * attaching it and runs update once. The meeting-connected and self-info-change callbacks and
 * media type switches all rerun update. destroy unregisters the listener and removes the view.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.yltalk.R;

public class InLobbyContent extends AbsBar {
    private final static String TAG = "AudioContent";
    private ViewGroup mContentView;
    private ViewGroup mRootView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private MeetingMemberAction mMemberAction;
    private Context mContext;
    private IHandlerGroup mCallApi;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle argument) {
        super.init(uiProvider, talkingState, argument);

        mCallApi = ServiceManager.getCallService().getActiveCall();
        mMemberAction = new MeetingMemberAction();
        mContext = mUIProvider.getActivity();
        mRootView = mUIProvider.getTopOfVideoLayer();
        // Inflated with attachToRoot false, so the view gets layout params from mRootView but is
        // only added by update when needed.
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tk_inlobby_content, mRootView, false);
        mTitleView = mContentView.findViewById(R.id.title);
        mSubTitleView = mContentView.findViewById(R.id.sub_title);

        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        mCallApi.getCall().getSession();
        update();
    }

    @Override
    public void destroy() {
        super.destroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        if (mRootView != null) {
            mRootView.removeView(mContentView);
        }
    }

    @Override
    public void switchMediaType(int currentMediaType) {
        // Ignores switches that arrive before init has built the content view.
        if (null == mContentView) {
            return;
        }
        update();
    }

    private void update() {
        if (mCallApi.getMeeting().selfInLobby()) {
            // The parent check stops repeated updates from adding the same view twice, which
            // Android rejects for a view that already has a parent.
            if (mContentView.getParent() == null) {
                mRootView.addView(mContentView);
            }
            mTitleView.setVisibility(View.VISIBLE);
            mSubTitleView.setVisibility(View.VISIBLE);
            mSubTitleView.setText(mCallApi.getMeeting().getMeetingTitle());
        } else {
            mRootView.removeView(mContentView);
        }
    }

    /**
     * Both callbacks just rerun update, which reads selfInLobby from the meeting again.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingConnected(int cid) {
            update();
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo oldValue, MeetingMemberInfo newValue) {
            update();
        }
    };
}
