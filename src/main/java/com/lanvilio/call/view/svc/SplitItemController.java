/*
 * Keeps one meeting member tile in step with call state. initialize stores the view and the active
 * call and registers meeting, media and device listeners. Their callbacks update the bound member
 * model and trigger a throttled refresh, which dispatches on the view's video type to local,
 * share, remote or default rendering. When the resolution/FPS setting is on, a main-thread handler
 * polls call statistics every second and writes the matching channel's label. uninitialize
 * detaches the listeners and stops both kinds of pending work.
 */
package com.lanvilio.call.view.svc;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.devicemedia.IMediaDeviceService;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.List;

public class SplitItemController {
    private IHandlerGroup mApi;
    private final static String TAG = "MemberView";
    private MeetingMemberInfo mMemberModel;
    private MemberView mMemberView;
    /**
     * Bound to the main looper, so the FPS polling runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards initialize against running twice and makes refresh a no-op until setup is done.
     */
    private boolean mInit = false;

    /**
     * Re-posts itself every 1000 ms, so polling continues until uninitialize removes it. Each run
     * only starts an asynchronous statistics request, and the label is written later in the
     * callback.
     */
    private final Runnable refreshFpsTask = new Runnable() {
        @Override
        public void run() {
            showResolutinoFpsView();
            //延时加入刷新的队列
            mHandler.postDelayed(refreshFpsTask, 1000);
        }
    };

    /**
     * 视图刷新的任务
     */
    private final ThrottleTask mRefreshUITask = new ThrottleTask(new Runnable() {
        @Override
        public void run() {
            // Listener callbacks call trigger() on this wrapper instead of calling refresh()
            // directly.
            refresh();
        }
    });


    /**
     * A second call returns early and keeps the first view. mApi is captured once here, so later
     * calls always use the call that was active at initialization.
     */
    synchronized void initialize(MemberView memberView) {
        if (mInit) {
            return;
        }

        mMemberView = memberView;

        mApi = ServiceManager.getCallService().getActiveCall();
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mMediaLsnrAdapter);

        // The setting is read only at initialization; toggling it later has no effect on an
        // existing controller.
        if (ServiceManager.getSettingsService().isResolutionFpsOpen()) {
            memberView.showResolutionFps();
            showResolutinoFpsView();
            // The label is filled once immediately, then the runnable repeats at one-second
            // intervals.
            mHandler.postDelayed(refreshFpsTask, 1000);
        }

        // Set last, so refresh stays a no-op until listeners and view are in place.
        mInit = true;
    }

    /**
     * Stores the model even before initialize, but refresh draws nothing until mInit is true. A
     * later triggered refresh then uses the stored model.
     */
    void bindMemberInfo(MeetingMemberInfo item) {
        mMemberModel = item;
        refresh();
    }


    /**
     * Detaches unconditionally without checking mInit, then stops the FPS polling and the
     * throttled refresh.
     */
    synchronized void uninitialize() {
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mMediaLsnrAdapter);

        mHandler.removeCallbacks(refreshFpsTask);
        mRefreshUITask.cancel();

        mInit = false;
    }

    public void refresh() {
        if (!mInit) {
            return;
        }

        // Any video type other than LOCAL, SHARE or REMOTE falls to refreshDefault, which hides
        // everything.
        VideoSession.VideoType videoType = mMemberView.getVideoType();
        switch (videoType) {
            case LOCAL:
                refreshLocalUI();
                break;
            case SHARE:
                refreshShareUI();
                break;
            case REMOTE:
                refreshRemoteUI();
                break;
            default:
                refreshDefault();
        }
    }

    public void refreshLocalUI() {
        // The local tile takes name, video and role from the meeting's self info rather than from
        // the bound model.
        MeetingMemberInfo meetingMemberInfo = mApi.getMeeting().selfGetInfo();
        if (meetingMemberInfo == null) {
            mMemberView.hideCenterName();
            updateMicView();
            mMemberView.hideNoVideo();
            mMemberView.hideRole();
            mMemberView.hideSmallName();
            return;
        }
        IMediaDeviceService mediaService = ServiceManager.getMediaDeviceService();
        // Video counts as off if sending is disabled or the device camera is muted. For example,
        // sending on but camera muted still shows the centered name.
        boolean videoOff = !meetingMemberInfo.getVideoSendOn() || mediaService.isCameraMute();
        if (videoOff) {
            mMemberView.showCenterName(meetingMemberInfo.getDisplayName());
        } else {
            mMemberView.hideCenterName();
        }

        updateMicView();

        boolean isHost = MeetingMemberRole.HOST.equals(meetingMemberInfo.getRole()) || MeetingMemberRole.CO_HOST.equals
                (meetingMemberInfo.getRole());
        if (isHost) {
            mMemberView.showRole();
        } else {
            mMemberView.hideRole();
        }
        mMemberView.showSmallName(meetingMemberInfo.getDisplayName());

        // Unlike the other fields here, the incentive border comes from the bound model.
        mMemberView.setBorderViewVisible(mMemberModel.getIsAudioIncentive());
    }

    public void refreshRemoteUI() {
        // With no bound model, every overlay is hidden, and updateMicView hides the mic as well.
        if (mMemberModel == null) {
            mMemberView.hideCenterName();
            updateMicView();
            mMemberView.hideNoVideo();
            mMemberView.hideRole();
            mMemberView.hideSmallName();
            return;
        }
        // Video counts as off if either sending or the device is off. The small name is shown in
        // both branches.
        boolean videoOff = !mMemberModel.getVideoSendOn() || !mMemberModel.getVideoDeviceOn();
        if (videoOff) {
            mMemberView.showCenterName(mMemberModel.getDisplayName());
            mMemberView.showSmallName(mMemberModel.getDisplayName());
        } else {
            mMemberView.hideCenterName();
            mMemberView.showSmallName(mMemberModel.getDisplayName());
        }

        updateMicView();

        boolean isHost = MeetingMemberRole.HOST.equals(mMemberModel.getRole()) || MeetingMemberRole.CO_HOST.equals
                (mMemberModel.getRole());
        if (isHost) {
            mMemberView.showRole();
        } else {
            mMemberView.hideRole();
        }

        mMemberView.setBorderViewVisible(mMemberModel.getIsAudioIncentive());
    }

    /**
     * Chooses the member by video type: self info for LOCAL, the bound model for REMOTE, and none
     * for SHARE or other types, which hides the mic. A muted member gets setMicMute(true). An
     * unmuted member whose user id is in the speaker list is shown as speaking; otherwise it gets
     * setMicMute(false). For example, audio on, user id 7 and speakers [3, 7] give the speaking
     * state.
     */
    private void updateMicView() {
        VideoSession.VideoType videoType = mMemberView.getVideoType();
        MeetingMemberInfo item = null;
        boolean mic_mute = false;
        if (videoType == VideoSession.VideoType.LOCAL) {
            item = mApi.getMeeting().selfGetInfo();
            if (item == null) {
                mMemberView.setMicHide();
                return;
            }
            mic_mute = !item.getAudioSendOn();
        } else if (videoType == VideoSession.VideoType.REMOTE) {
            item = mMemberModel;
            if (item == null) {
                mMemberView.setMicHide();
                return;
            }
            mic_mute = !item.getAudioSendOn();
        }

        if (item == null) {
            mMemberView.setMicHide();
        } else {
            if (mic_mute) {
                mMemberView.setMicMute(mic_mute);
            } else {
                List<Integer> speakerIdList = mApi.getMedia().getSpeakerIdList();
                if (speakerIdList.contains(item.getUserId())) {
                    mMemberView.setMicSpeaking();
                } else {
                    mMemberView.setMicMute(mic_mute);
                }
            }
        }
    }

    /**
     * A shared-content tile shows no name, role or border, and since updateMicView has no member
     * for SHARE, its mic is hidden.
     */
    public void refreshShareUI() {
        mMemberView.hideCenterName();

        updateMicView();

        mMemberView.hideNoVideo();
        mMemberView.hideRole();
        mMemberView.hideSmallName();

        mMemberView.setBorderViewVisible(false);
    }

    /**
     * Renders the same as a share tile, for video types not handled elsewhere.
     */
    public void refreshDefault() {
        mMemberView.hideCenterName();

        updateMicView();

        mMemberView.hideNoVideo();
        mMemberView.hideRole();
        mMemberView.hideSmallName();

        mMemberView.setBorderViewVisible(false);
    }


    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onInteractiveUserUpdated(int cid, List<MeetingMemberInfo> added,
                                             List<MeetingMemberInfo> modifiedMembers) {
            // indexOf relies on MeetingMemberInfo equality, so the tile swaps to the updated
            // instance of the same member. A refresh is triggered whether or not it matched.
            int idx = modifiedMembers.indexOf(mMemberModel);
            if (idx >= 0) {
                mMemberModel = modifiedMembers.get(idx);
            }
            mRefreshUITask.trigger();
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo before, MeetingMemberInfo newInfo) {
            // Self-info changes replace the model only when this tile is bound to the local user.
            if (mMemberModel != null && mMemberModel.getIsSelf()) {
                mMemberModel = newInfo;
                mRefreshUITask.trigger();
            }
        }
    };

    /**
     * Incentive and speaker-id events change the border and the speaking mic state, so both only
     * schedule a refresh.
     */
    private IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onIncentiveId(int id) {
            mRefreshUITask.trigger();
        }

        @Override
        public void onAudioSpeakerId(int cid, List<Integer> ids) {
            mRefreshUITask.trigger();
        }
    };

    /**
     * Registered and removed alongside the other listeners, but both overrides do nothing.
     */
    private final IDeviceMediaListener mMediaLsnrAdapter = new DeviceMediaLsnAdapter() {
        @Override
        public void onMicMuteChanged(boolean isMute) {
        }

        @Override
        public void onCameraMuteChanged(boolean isMute) {
        }
    };


    /**
     * For REMOTE, the first received channel whose id equals the view's video id is written; with
     * no match, the label stays as it was. SHARE uses the received share channel and LOCAL the
     * send channel. For example, 1280 by 720 at 30 fps yields "分辨率：1280*720  帧率：30".
     */
    public void showResolutinoFpsView() {
        mApi.getMedia().getCallStatistic(new CallBack<CallStatistic, BizCodeModel>() {
            @Override
            public void onSuccess(CallStatistic callStatistic) {
                try {
                    // Null statistics are logged and skipped, leaving the previous label shown.
                    if (callStatistic == null) {
                        logE("showResolutinoFpsView");
                        return;
                    }
                    if (mMemberView.getVideoType() == VideoSession.VideoType.REMOTE) {
                        List<CallStatistic.VideoChannel> recvList = callStatistic.getRecvVideoChannels();

                        YLog.i(TAG, "showResolutinoFpsView:REMOTE recvList=" + recvList.toString());

                        for (CallStatistic.VideoChannel channel : recvList) {
                            if (mMemberView.getVideoId() == channel.getId()) {
                                String r = channel.getWidth() + "*" + channel.getHeight();
                                mMemberView.updateResolutionFps("分辨率：" + r + "  帧率：" + channel.getFrameRate());
                                break;
                            }
                        }
                    } else if (mMemberView.getVideoType() == VideoSession.VideoType.SHARE) {
                        CallStatistic.VideoChannel shareRecvList = callStatistic.getRecvShareChannel();
                        String r = shareRecvList.getWidth() + "*" + shareRecvList.getHeight();
                        mMemberView.updateResolutionFps("分辨率：" + r + "  帧率：" + shareRecvList.getFrameRate());
                        YLog.i(TAG, "showResolutinoFpsView:SHARE shareRecvList=" + shareRecvList.toString());
                    } else if (mMemberView.getVideoType() == VideoSession.VideoType.LOCAL) {
                        CallStatistic.VideoChannel videoChannelStats = callStatistic.getSendVideoChannel();
                        String r = videoChannelStats.getWidth() + "*" + videoChannelStats.getHeight();
                        mMemberView.updateResolutionFps("分辨率：" + r + "  帧率：" + videoChannelStats.getFrameRate());
                        YLog.i(TAG, "showResolutinoFpsView:LOCAL videoChannelStats=" + videoChannelStats.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void logI(String mess) {
        // Appending this instance's hash code lets log lines from several tiles be told apart.
        YLog.i(TAG, mess + " => [ " + SplitItemController.this.hashCode() + "]");
    }

    private void logE(String mess) {
        YLog.e(TAG, mess + " => [ " + SplitItemController.this.hashCode() + "]");
    }
}
