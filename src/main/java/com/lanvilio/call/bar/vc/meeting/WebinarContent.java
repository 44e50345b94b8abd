/*
 * Shows a waiting page over the video layer while the local member is a webinar audience member
 * and there is no interactive member to watch. init inflates the page without attaching it,
 * registers a meeting listener and runs a first update. Each listener callback and each
 * switchMediaType lead to updateInteractiveUser. That method either removes the page at once, or
 * posts a job that fetches the interactive members off the caller's thread, then adds or removes
 * the page in finish. destroy unregisters the listener, detaches the page and releases both action
 * objects.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.yltalk.R;

import java.util.List;

/**
 * 网络研讨会观众等待页面
 */
public class WebinarContent extends AbsBar {
    private static final String TAG = "AudioContent";
    private Context mContext;
    private IHandlerGroup mCallApi;
    private ViewGroup mRootView;
    private ViewGroup mContentView;
    private AppCompatImageView mWaitingIconView;
    private TextView mTitleView;
    private MeetingAction mMeetingAction;
    private MeetingMemberAction mMeetingMemberAction;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState handler, Bundle savedInstanceState) {
        super.init(uiProvider, handler, savedInstanceState);
        mCallApi = ServiceManager.getCallService().getActiveCall();
        mMeetingAction = new MeetingAction();
        mMeetingMemberAction = new MeetingMemberAction();
        mContext = mUIProvider.getActivity();
        mRootView = mUIProvider.getTopOfVideoLayer();
        // attachToRoot is false, so the page is attached only when updateInteractiveUser decides
        // to show it. Passing mRootView still gives it layout params from that parent.
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tk_webinar_content, mRootView, false);
        mWaitingIconView = mContentView.findViewById(R.id.waiting_icon);
        mTitleView = mContentView.findViewById(R.id.audio_title);
        // The listener is registered before the first update, so meeting changes after init keep
        // the page current. destroy removes it again.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        update();
    }


    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops meeting callbacks from reaching this bar after it is destroyed.
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        if (mRootView != null) mRootView.removeView(mContentView);

        if(mMeetingAction != null){
            mMeetingAction.release();
        }
        if(mMeetingMemberAction != null){
            mMeetingMemberAction.release();
        }
    }

    @Override
    public void switchMediaType(int mediaType) {
        if (mContentView == null) {
            return;
        }
        update();
    }

    private void updateInteractiveUser() {
        // This path needs no member list. If the meeting is not a webinar, or the local role is
        // not AUDIENCE, the page is removed right away and no job is posted.
        if (!mMeetingAction.isWebinar() ||
                MeetingMemberRole.AUDIENCE != mCallApi.getMeeting().selfGetRole()
                ) {
            mRootView.removeView(mContentView);
                return;
        }

        // run fetches the interactive members and reduces them to one Boolean. finish receives
        // that value and makes every view change.
        ThreadPool.post(new Job<Boolean>("updateInteractiveUser") {
            @Override
            public Boolean run() {
                List<MeetingMemberInfo> list = mMeetingMemberAction.getInteractiveMembers();
                return isAllInteractiveUserBlock(list);
            }

            @Override
            public void finish(Boolean isAllBlocked) {
                // The webinar and lobby state is checked again here, because it can change while
                // the job runs. The page also stays off while a share or a whiteboard is being
                // received.
                if (mMeetingAction.isWebinar() &&
                        !mCallApi.getMeeting().selfInLobby()
                        && !ServiceManager.getActiveCall().getMeeting().getIsReceivingShare()
                        && !ServiceManager.getCoopService().isReceivingWhiteBoard()
                ) {
                    // For example, two interactive members who are both blocked give isAllBlocked
                    // true, and the page shows. If one of them is unblocked, the page is removed.
                    if(mCallApi.getMeeting().getInteractiveUserCount() == 0 || isAllBlocked){
                        // Android's addView throws IllegalStateException for a child that already
                        // has a parent. Checking getParent lets repeated updates run without
                        // adding the page twice.
                        if (mContentView.getParent() == null) {
                            mRootView.addView(mContentView);
                        }

                        mWaitingIconView.setVisibility(View.VISIBLE);

                        mTitleView.setVisibility(View.VISIBLE);
                        // The waiting title comes from one of two string resources, chosen by
                        // Oem.getInstance().isNoShowGuest().
                        mTitleView.setText(Oem.getInstance().isNoShowGuest()?R.string.tk_waiting_for_castviewer_yms:R.string.tk_waiting_for_castviewer);
                        mTitleView.setTextColor(AppWrapper.getResources().getColor(R.color.text_gray));
                    }else{
                        mRootView.removeView(mContentView);
                    }
                } else {
                    mRootView.removeView(mContentView);
                }
            }
        });
    }

    /**
     * An empty list skips the loop and returns true, so no members counts the same as all members
     * blocked. The first unblocked member ends the scan with false.
     */
    private boolean isAllInteractiveUserBlock(List<MeetingMemberInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isBlocked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every callback ignores cid and the event payloads. Each one re-derives the page from current
     * meeting state, either through update or by calling updateInteractiveUser directly.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingConnected(int cid) {
            update();
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
            update();
        }

        @Override
        public void onMeetingInfoChanged(int cid, MeetingInfoDatum oldData, MeetingInfoDatum newData) {
            update();
        }

        @Override
        public void onInteractiveUserCountChange(int cid, int total, int members) {
            update();
        }

        @Override
        public void onInteractiveUserUpdated(int cid, List<MeetingMemberInfo> oldList, List<MeetingMemberInfo> newList) {
            updateInteractiveUser();
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean ret) {
            update();
        }
    };

    /**
     * update is the single refresh entry used by init, switchMediaType and the listener, and it
     * delegates to updateInteractiveUser.
     */
    private void update() {
        updateInteractiveUser();
    }
}
