/*
 * Builds the meeting's video pages and keeps them in step with the meeting. loadPages reads the
 * active call's member list, drops the local member, lobby members and audience, and hands the
 * local member and the rest to ScenceManager to lay out. Member, order, self-info and share events
 * all go through one ThrottleTask that calls reloadData. When the page on screen changes, its
 * videos are subscribed, but only while the call UI is in the MEETING state. initialize adds the
 * meeting listener and release removes it and cancels any pending reload.
 */
package com.lanvilio.call.view.svc.controller;

import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.SubscribeManager;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.scence.ScenceManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;

import java.util.ArrayList;
import java.util.List;

/**
 * The video pager of a meeting: the pages follow the members on screen (not in the lobby, not
 * audience) and who shares; the page on screen is the one whose videos are subscribed.
 */
public class MeetingPagerController extends AbsPagerController {

    /**
     * Every meeting event calls trigger on this task rather than calling reloadData directly, so
     * all reloads go through one place.
     */
    private final ThrottleTask mReloadTask = new ThrottleTask(new Runnable() {
        @Override
        public void run() {
            reloadData();
        }
    });

    @Override
    public void initialize(VideoPagerView pagerView, YLViewPager viewPager) {
        // Paired with the removal in release; without it, events would keep triggering reloads
        // after the pager is gone.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        super.initialize(pagerView, viewPager);
    }

    @Override
    protected List<PagerModel> loadPages() {
        IHandlerGroup api = ServiceManager.getActiveCall();
        MeetingMemberInfo self = api.getMeeting().selfGetInfo();
        List<MeetingMemberInfo> others = new ArrayList<>();
        List<MeetingMemberInfo> all = api.getMeeting().getAllMembers();
        // A null member list leaves others empty, so page 0 holds only the local camera and no
        // split pages are added.
        if (all != null) {
            for (MeetingMemberInfo member : all) {
                // The local member is skipped by its flag or by matching the self info's user id,
                // so it never gets a second, remote tile.
                boolean isSelf = member.getIsSelf() || (self != null && member.getUserId() == self.getUserId());
                // Lobby members and audience get no tile and cannot become the big video or the
                // sharer.
                if (isSelf || member.getInLobby() || MeetingMemberRole.AUDIENCE.equals(member.getRole())) {
                    continue;
                }
                others.add(member);
            }
        }
        return ScenceManager.getInstance().loadMeetingPages(self, others);
    }

    @Override
    protected void onCurrentPageChanged(PagerModel page) {
        // Outside the MEETING UI state, a page change subscribes nothing.
        if (CallUiState.MEETING.equals(CallUiController.getInstance().getCallUiState())) {
            SubscribeManager.getInstance().subScribeVideo(page, false);
        }
    }

    @Override
    public void release() {
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        // Cancelling drops a reload that is still pending, so it cannot run after the base
        // release.
        mReloadTask.cancel();
        super.release();
    }

    /**
     * Each of these events can change who is on screen, their order, the local member's data or
     * who shares, and ScenceManager uses all of these to lay out the pages.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onInteractiveUserAdded(int cid, List<MeetingMemberInfo> data) {
            mReloadTask.trigger();
        }

        @Override
        public void onInteractiveUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> newData) {
            mReloadTask.trigger();
        }

        @Override
        public void onInteractiveUserDeleted(int cid, List<MeetingDeletedMember> data) {
            mReloadTask.trigger();
        }

        @Override
        public void onInteractiveUserFullyChanged(int cid) {
            mReloadTask.trigger();
        }

        @Override
        public void onInteractiveUserOrderChanged(int cid) {
            mReloadTask.trigger();
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
            mReloadTask.trigger();
        }

        @Override
        public void onShareRecvStart(int cid) {
            mReloadTask.trigger();
        }

        @Override
        public void onShareRecvStop(int cid) {
            mReloadTask.trigger();
        }
    };
}
