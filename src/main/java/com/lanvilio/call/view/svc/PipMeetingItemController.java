/*
 * Drives one picture-in-picture tile for a meeting participant by binding a MeetingMemberInfo to a
 * PipItemView and redrawing its centre name, small name, role badge and mic icon. What is drawn
 * depends on the tile's video type: local camera, remote member, shared screen, or anything else.
 * initialize must run first, because it stores the view and the active meeting's handler group and
 * registers the meeting, device and media listeners; uninitialize removes them and stops the
 * statistics poll. Most listener callbacks refresh the tile, which ends by telling the size-change
 * listener whether the video area counts as hidden, while speaker changes redraw only the mic.
 * When the resolution/fps setting is on, a main-thread handler polls call statistics every second
 * and writes resolution and frame rate into the tile.
 */
package com.lanvilio.call.view.svc;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.devicemedia.IMediaDeviceService;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.util.List;

public class PipMeetingItemController implements IPipItemController {
    private static final String TAG = "PipMeetingItemController";
    private PipItemView mMemberView;
    private MeetingMemberInfo mMemberModel;
    private IPipItemController.PipViewSizeChangedListener mSizeChangedListener;
    /**
     * Last frame size and rotation from the video view, zero until the first frame callback; they
     * are cached so refresh can resend them with a fresh hidden flag.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private float mRotation;
    private IHandlerGroup mApi;
    /**
     * Main-looper handler that runs the one-second statistics poll.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared by every instance and overwritten by each constructor; it only gates
     * logging of the full member info.
     */
    private static boolean DEBUG;

    public PipMeetingItemController() {
        DEBUG = VersionHelper.isDebug();
    }

    @Override
    public void initialize(PipItemView memberView) {
        mMemberView = memberView;
        // Handler group of the active meeting; updateMicView and showResolutinoFpsView go through
        // it, so they depend on initialize having run.
        int activeCallId = CallUiController.getInstance().getActivieMeetingId();
        mApi = ServiceManager.getCallService().getCall(activeCallId);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mMediaLsnrAdapter);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        // With the overlay enabled, statistics are shown once at once and then every 1000 ms
        // through refreshFpsTask.
        if (ServiceManager.getSettingsService().isResolutionFpsOpen()) {
            memberView.showResolutionFps();
            showResolutinoFpsView();
            mHandler.postDelayed(refreshFpsTask, 1000);
        }
    }

    @Override
    public void bindMemberInfo(MeetingMemberInfo memberInfo) {
        mMemberModel = memberInfo;
        refresh();
    }

    @Override
    public void setPipViewSizeChangedListener(IPipItemController.PipViewSizeChangedListener sizeChangedListener) {
        mSizeChangedListener = sizeChangedListener;
        // Uses mMemberView, so initialize must come first; each new frame size is cached and the
        // hidden state re-reported.
        mMemberView.getVideoView().setFrameSizeChangedEvent(new VideoContainerView.FrameSizeChangedEvent() {
            @Override
            public void onFrameSizeChanged(int videoWidth, int videoHeight, float rotation) {
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
                mRotation = rotation;
                updateFrameSizeChanged();
            }
        });
    }

    /**
     * Local tiles count as hidden when the member sends no video or the camera is muted, and
     * remote tiles when the member sends no video or the video device is off. Share tiles are
     * never hidden, and any other type always is. For example, a remote member with videoSendOn
     * true but videoDeviceOn false yields allHidden true.
     */
    private void updateFrameSizeChanged() {
        // Until the listener, view and member are all set, frame sizes are only cached, so nothing
        // is reported before bindMemberInfo.
        if (mSizeChangedListener == null || mMemberView == null || mMemberModel == null) {
            return;
        }

        boolean allHidden = false;
        switch (mMemberView.getVideoType()) {
            case LOCAL:
                MeetingMemberInfo memberInfo = mMemberModel;
                IMediaDeviceService mediaDeviceService = ServiceManager.getMediaDeviceService();
                allHidden = !memberInfo.getVideoSendOn() || mediaDeviceService.isCameraMute();
                break;
            case REMOTE:
                memberInfo = mMemberModel;
                allHidden = !memberInfo.getVideoSendOn() || !memberInfo.getVideoDeviceOn();
                break;
            case SHARE:
                break;
            default:
                allHidden = true;
                break;
        }

        mSizeChangedListener.onFrameSizeChanged(allHidden, mVideoWidth, mVideoHeight, mRotation);
    }

    @Override
    public MeetingMemberInfo getMemberInfo() {
        return mMemberModel;
    }

    @Override
    public void uninitialize() {
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mMediaLsnrAdapter);
        mHandler.removeCallbacks(refreshFpsTask);
        // Clearing the listener makes later frame callbacks and refreshes stop reporting, via the
        // guard in updateFrameSizeChanged.
        mSizeChangedListener = null;
    }

    @Override
    public void refresh() {
        // Only the share tile gets the name background; whichever branch runs, the hidden state is
        // then re-reported with the cached frame size.
        switch (mMemberView.getVideoType()) {
            case LOCAL:
                refreshLocalUI();
                mMemberView.setNameViewBackground(false);
                break;
            case REMOTE:
                refreshRemoteUI();
                mMemberView.setNameViewBackground(false);
                break;
            case SHARE:
                refreshShareUI();
                mMemberView.setNameViewBackground(true);
                break;
            default:
                refreshDefault();
                mMemberView.setNameViewBackground(false);
                break;
        }
        updateFrameSizeChanged();
    }

    public void refreshLocalUI() {
        // With no bound member the tile shows an empty centre name and hides the other labels; the
        // mic still goes through updateMicView.
        if (mMemberModel == null) {
            YLogHelper.logI(TAG, "refreshLocalUI", "member is null!");
            mMemberView.showCenterName("");
            updateMicView();
            mMemberView.hideNoVideo();
            mMemberView.hideRole();
            mMemberView.hideSmallName();
            return;
        }
        MeetingMemberInfo memberInfo = mMemberModel;
        IMediaDeviceService mediaDeviceService = ServiceManager.getMediaDeviceService();
        if (DEBUG) {
            YLogHelper.logI(TAG, "refreshLocalUI", memberInfo);
        }
        // Same test as the LOCAL case in updateFrameSizeChanged, so the centre name appears
        // exactly when the local video is reported hidden.
        if (!memberInfo.getVideoSendOn() || mediaDeviceService.isCameraMute()) {
            mMemberView.showCenterName(memberInfo.getDisplayName());
        } else {
            mMemberView.hideCenterName();
        }

        updateMicView();

        // The role badge is shown only for host or co-host.
        if (MeetingMemberRole.HOST.equals(memberInfo.getRole()) || MeetingMemberRole.CO_HOST.equals(memberInfo.getRole())) {
            mMemberView.showRole();
        } else {
            mMemberView.hideRole();
        }

        mMemberView.showSmallName(memberInfo.getDisplayName());
    }

    /**
     * Local tiles read mute state from the meeting's own self info rather than the bound member,
     * and remote tiles from the bound member. Any other type leaves memberInfo null and hides the
     * mic. An unmuted member shows as speaking only when their user id is in the media speaker
     * list. For example, a remote member with id 7, audio on and speakers [3, 7] gets
     * setMicSpeaking.
     */
    private void updateMicView() {
        MeetingMemberInfo memberInfo = null;
        boolean isMicMute = false;
        VideoSession.VideoType videoType = mMemberView.getVideoType();
        if (videoType == VideoSession.VideoType.LOCAL) {
            memberInfo = mApi.getMeeting().selfGetInfo();
            if (memberInfo == null) {
                mMemberView.setMicHide();
                return;
            }
            isMicMute = !memberInfo.getAudioSendOn();
        } else if (videoType == VideoSession.VideoType.REMOTE) {
            memberInfo = mMemberModel;
            if (memberInfo == null) {
                mMemberView.setMicHide();
                return;
            }
            isMicMute = !memberInfo.getAudioSendOn();
        }
        if (memberInfo == null) {
            mMemberView.setMicHide();
            return;
        } else if (isMicMute) {
            mMemberView.setMicMute(isMicMute);
        } else {
            List<Integer> speakerList = mApi.getMedia().getSpeakerIdList();
            if (speakerList.contains(memberInfo.getUserId())) {
                mMemberView.setMicSpeaking();
            } else {
                mMemberView.setMicMute(isMicMute);
            }
        }
    }

    public void refreshRemoteUI() {
        if (mMemberModel == null) {
            YLogHelper.logI(TAG, "refreshRemoteUI", "member is null!");
            mMemberView.showCenterName("");
            updateMicView();
            mMemberView.hideNoVideo();
            mMemberView.hideRole();
            mMemberView.hideSmallName();
            return;
        }
        if (DEBUG) {
            YLogHelper.logI(TAG, "refreshRemoteUI", mMemberModel);
        }
        // The small name is shown either way; the centre name is added when the remote member
        // sends no video or has the device off.
        if (!mMemberModel.getVideoSendOn() || !mMemberModel.getVideoDeviceOn()) {
            mMemberView.showCenterName(mMemberModel.getDisplayName());
            mMemberView.showSmallName(mMemberModel.getDisplayName());
        } else {
            mMemberView.hideCenterName();
            mMemberView.showSmallName(mMemberModel.getDisplayName());
        }

        updateMicView();

        if (MeetingMemberRole.HOST.equals(mMemberModel.getRole()) || MeetingMemberRole.CO_HOST.equals(mMemberModel.getRole())) {
            mMemberView.showRole();
        } else {
            mMemberView.hideRole();
        }
    }

    /**
     * Since the type is SHARE here, updateMicView hides the mic. The small name is the member's
     * display name followed by the sharing notice string.
     */
    public void refreshShareUI() {
        mMemberView.hideCenterName();
        updateMicView();
        mMemberView.hideNoVideo();
        mMemberView.hideRole();
        if (mMemberModel == null) {
            YLogHelper.logI(TAG, "refreshShareUI", "member is null!");
            mMemberView.hideSmallName();
            return;
        }
        mMemberView.showSmallName(mMemberModel.getDisplayName() + AppWrapper.getString(R.string.tk_sharing_notice));
    }

    /**
     * Every label is hidden, and the border shows only when the view is the big one.
     */
    public void refreshDefault() {
        mMemberView.hideCenterName();
        updateMicView();
        mMemberView.hideNoVideo();
        mMemberView.hideRole();
        mMemberView.hideSmallName();
        mMemberView.setBorderViewVisible(mMemberView.isBigView());
    }

    //update meeting item  info
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        // Finds the bound member in the new list by indexOf, so matching follows
        // MeetingMemberInfo's equals, and swaps in that fresh copy; the tile is refreshed even
        // when no match is found.
        @Override
        public void onInteractiveUserUpdated(int reason, List<MeetingMemberInfo> oldInfoList,
                                             List<MeetingMemberInfo> newInfoList) {
            if (mMemberModel == null) {
                return;
            }
            int index = newInfoList.indexOf(mMemberModel);
            if (index >= 0) {
                mMemberModel = newInfoList.get(index);
            }
            refresh();
        }

        @Override
        public void onSelfInfoChange(int mask, MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
            if (mMemberModel == null) {
                return;
            }
            // Only a tile bound to the local user takes the new self info.
            if (mMemberModel.getIsSelf()) {
                mMemberModel = newInfo;
                refresh();
            }
        }

        // The self video and mute events below only redraw a self tile; the model is not replaced,
        // and a local mic re-reads self info from the meeting anyway.
        @Override
        public void onSelfVideoOn(int reason, int source, String attach) {
            if (mMemberModel == null) {
                return;
            }
            if (mMemberModel.getIsSelf()) {
                refresh();
            }
        }

        @Override
        public void onSelfVideoOff(int reason, int source, String attach) {
            if (mMemberModel == null) {
                return;
            }
            if (mMemberModel.getIsSelf()) {
                refresh();
            }
        }

        @Override
        public void onSelfMute(int reason, int source, String attach) {
            if (mMemberModel == null) {
                return;
            }
            if (mMemberModel.getIsSelf()) {
                refresh();
            }
        }

        @Override
        public void onSelfUnMute(int reason, int source, String attach) {
            if (mMemberModel == null) {
                return;
            }
            if (mMemberModel.getIsSelf()) {
                refresh();
            }
        }
    };

    private final IDeviceMediaListener mMediaLsnrAdapter = new DeviceMediaLsnAdapter() {

        // Camera mute can change both the centre name and the hidden flag of every tile type, so a
        // full refresh runs; mic mute changes are ignored here.
        @Override
        public void onCameraMuteChanged(boolean isMute) {
            refresh();
        }

        @Override
        public void onMicMuteChanged(boolean isMute) {
        }
    };

    private final IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onAudioSpeakerId(int callId, List<Integer> audioIdList) {
            updateMicView();
        }
    };

    /**
     * Reschedules itself every 1000 ms until uninitialize removes it from the handler.
     */
    private Runnable refreshFpsTask = new Runnable() {
        @Override
        public void run() {
            showResolutinoFpsView();
            mHandler.postDelayed(refreshFpsTask, 1000);
        }
    };

    /**
     * Fetches statistics asynchronously. Remote tiles use the receive channel whose id equals the
     * tile's video id, share tiles the share receive channel, and local tiles the send channel.
     * The text is width*height plus frame rate, e.g. 1280*720 and 30. Any exception while reading
     * the channels is printed, and the tile keeps its previous text.
     */
    public void showResolutinoFpsView() {
        mApi.getMedia().getCallStatistic(new CallBack<CallStatistic, BizCodeModel>() {
            @Override
            public void onSuccess(CallStatistic callStatistic) {
                try {
                    if (callStatistic == null) {
                        logE("showResolutinoFpsView");
                        return;
                    }
                    if (mMemberView.getVideoType() == VideoSession.VideoType.REMOTE) {
                        List<CallStatistic.VideoChannel> recvList = callStatistic.getRecvVideoChannels();
                        YLog.i(TAG, "showResolutinoFpsView:REMOTE recvList=" + recvList.toString());
                        // If no receive channel matches the tile's video id, the text is left
                        // unchanged.
                        for (CallStatistic.VideoChannel videoChannel : recvList) {
                            if (mMemberView.getVideoId() == videoChannel.getId()) {
                                String widthxheight = videoChannel.getWidth() + "*" + videoChannel.getHeight();
                                String content = "分辨率：" + widthxheight + "  " + "帧率：" + videoChannel.getFrameRate();
                                mMemberView.updateResolutionFps(content);
                                return;
                            }
                        }
                    } else if (mMemberView.getVideoType() == VideoSession.VideoType.SHARE) {
                        CallStatistic.VideoChannel recvShareChannel = callStatistic.getRecvShareChannel();
                        String widthxheight = recvShareChannel.getWidth() + "*" + recvShareChannel.getHeight();
                        String content = "分辨率：" + widthxheight + "  " + "帧率：" + recvShareChannel.getFrameRate();
                        mMemberView.updateResolutionFps(content);
                        YLog.i(TAG, "showResolutinoFpsView:SHARE shareRecvList=" + recvShareChannel.toString());
                    } else if (mMemberView.getVideoType() == VideoSession.VideoType.LOCAL) {
                        CallStatistic.VideoChannel videoChannelStats = callStatistic.getSendVideoChannel();
                        String widthxheight = videoChannelStats.getWidth() + "*" + videoChannelStats.getHeight();
                        String content = "分辨率：" + widthxheight + "  " + "帧率：" + videoChannelStats.getFrameRate();
                        mMemberView.updateResolutionFps(content);
                        YLog.i(TAG, "showResolutinoFpsView:LOCAL videoChannelStats=" + videoChannelStats.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The hash code is appended so log lines from different tiles can be told apart.
     */
    private void logI(String msg) {
        YLog.i(TAG, msg + " => [ " + this.hashCode() + "]");
    }

    private void logE(String msg) {
        YLog.e(TAG, msg + " => [ " + this.hashCode() + "]");
    }
}
