/*
 * Drives the in-meeting screen. enter builds the meeting-style bar list, the video pager
 * controller and a captions layer, then registers media, meeting and network listeners; exit
 * removes them and destroys the bars. Every lifecycle, orientation, media-type, saved-state and
 * activity-result callback is passed on to each bar in mBarList, skipping null entries. The
 * listeners turn service events into toasts and into showing or auto-hiding the overlay, whose
 * flags and timer come from the superclass. enter must run before the other callbacks, since it
 * creates mMainHandler, the pager controller and the captions layer that the listeners and exit
 * rely on.
 */
package com.lanvilio.call.state;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.MeetingSettingActivity;
import com.lanvilio.call.bar.BarFactory;
import com.lanvilio.call.bar.IBar;
import com.lanvilio.call.bar.vc.meeting.CaptionsLayer;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.pop.BackStackManager;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.call.view.AudioVideoLayer;
import com.lanvilio.call.view.svc.SubscribeManager;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.controller.IPagerController;
import com.lanvilio.call.view.svc.controller.MeetingPagerController;
import com.lanvilio.call.view.svc.scence.ScenceManager;
import com.lanvilio.call.view.svc.scence.VideoSelectionManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

public class MeetingState extends AbsTalkingState {
    private final static String TAG = "TalkingState";

    private IHandlerGroup mApi;

    private IPagerController mSvcPagerController;
    private AudioVideoLayer mAudioVideoLayer;
    private VideoPagerView mVideoPagerView;
    private CaptionsLayer captionslayer;
    /**
     * One object handles both clicks on the layer and touches on its clickable children.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    /**
     * Created in enter with no Looper argument, so posted work runs on the thread that called
     * enter; exit clears its queue.
     */
    private Handler mMainHandler;

    /**
     * Only disconnection matters here; posting to mMainHandler moves the overlay work onto that
     * handler's thread, whichever thread the notifier calls from.
     */
    private NetworkNotifier.NetworkStateListener mNetworkEvent
            = new NetworkNotifier.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged(boolean isConnect) {
            if (!isConnect) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showOverlay();
                    }
                });
            }
        }
    };

    /**
     * A media-type change re-runs switchMediaType so every bar gets the new type; mute detection
     * only shows a toast.
     */
    private IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onMediaTypeChange(int mediaType) {
            switchMediaType();
        }

        @Override
        public void onMuteDetection() {
            ToastUtil.toast(mUIProvider.getActivity(), R.string.tk_mute_notice);
        }
    };

    /**
     * Leaving the lobby (isInLobby false) shows the overlay and starts its auto-hide timer, while
     * entering the lobby does nothing. The block and unblock callbacks below only log and toast,
     * and ignore cid, uid and conference id.
     */
    private IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfLobbyChange(int cid, boolean isInLobby) {
            if (!isInLobby) {
                showOverlay();
                scheduleOverLayAutoHide();
            }
        }
        @Override
        public void onAudioRecvOn(int cid, int uid, String conference_id) {
            YLogHelper.logI(TAG, "onAudioRecvOn");
            ToastUtil.toast(mUIProvider.getActivity(), mUIProvider.getActivity().getString(R.string.tk_audio_has_been_unblocked));
        }

        @Override
        public void onAudioRecvOff(int cid, int uid, String conference_id) {
            YLogHelper.logI(TAG, "onAudioRecvOff");
            ToastUtil.toast(mUIProvider.getActivity(), mUIProvider.getActivity().getString(R.string.tk_audio_has_been_blocked));
        }

        @Override
        public void onVideoBlocked(int cid, int uid, String conference_id) {
            YLogHelper.logI(TAG, "onVideoBlocked");
            ToastUtil.toast(mUIProvider.getActivity(), mUIProvider.getActivity().getString(R.string.tk_video_has_been_blocked));
        }

        @Override
        public void onVideoUnBlocked(int cid, int uid, String conference_id) {
            YLogHelper.logI(TAG, "onVideoUnBlocked");
            ToastUtil.toast(mUIProvider.getActivity(), mUIProvider.getActivity().getString(R.string.tk_video_has_been_unblocked));
        }
    };

    /**
     * System UI visibility flags as read at the end of enter; exit writes them back so that any
     * changes made during the meeting are undone.
     */
    private int mSystemUIVisibility;

    @Override
    public void enter(Bundle bundle) {
        // Order matters: init builds mBarList and the layers, loadTalkingUI then initialises each
        // bar, and only after that does switchMediaType push the current media type to the
        // initialised bars.
        mMainHandler = new Handler();
        init();
        loadTalkingUI(bundle);
        switchMediaType();
        SignalLevelUtil.getInstance().start();
        // store current system visibility
        mSystemUIVisibility = mUIProvider.getActivity().getWindow().getDecorView().getSystemUiVisibility();
    }

    @Override
    public void exit() {
        // Listener removal comes before bar destruction, so a late media callback cannot call
        // switchMediaType on a destroyed bar.
        super.exit();
        cancelOverLayAutoHide();
        captionslayer.release();
        // The restore uses the value saved at the end of enter.
        if (mUIProvider != null) {
            // reset system visibility
            mUIProvider.getActivity().getWindow().getDecorView().setSystemUiVisibility(mSystemUIVisibility);
        }
        // 释放所有弹窗栈
        BackStackManager.getInstance().release();
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.destroy();
            }
        }
        SignalLevelUtil.getInstance().release();
        if (mMainHandler != null) {
            // A null token removes every pending Runnable, including overlay posts from
            // mNetworkEvent that would otherwise run after exit.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mSvcPagerController != null) {
            mSvcPagerController.release();
        }
        ScenceManager.getInstance().release();
        VideoSelectionManager.getInstance().release();
    }

    private void init() {
        // mApi holds the call that was active at entry; switchMediaType asks ServiceManager for
        // the active call again on each run.
        mApi = ServiceManager.getActiveCall();
        SubscribeManager.getInstance().getVideoCodecConfig();
        // init bars
        {
            // Clearing first keeps the inherited list from holding bars from an earlier entry; it
            // is then refilled with the Meeting-style bars from BarFactory.
            mBarList.clear();
            // add meeting bars
            mBarList.addAll(BarFactory.create(CallStyle.Meeting));
        }
        mAudioVideoLayer = mUIProvider.getVideoLayer();
        mVideoPagerView = mUIProvider.getVideoPagerView();
        {
            mSvcPagerController = new MeetingPagerController();
            mVideoPagerView.setPagerController((MeetingPagerController) mSvcPagerController);

            captionslayer = new CaptionsLayer();
            // Captions are set up on the audio/video layer, so that layer must already be fetched
            // above.
            captionslayer.init(mAudioVideoLayer, mUIProvider.getActivity());
        }
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        // The inherited flag is cleared before showOverlay runs, so the call starts from the
        // not-showing state.
        mShowingOverlay = false;
        showOverlay();
    }

    @Override
    public void onResume() {
        // Bars resume after the superclass; onPause has no superclass call and only pauses the
        // bars.
        super.onResume();
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.resume();
            }
        }
    }

    @Override
    public void onPause() {
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.pause();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.onSaveInstanceState(outState);
            }
        }
    }

    private void loadTalkingUI(Bundle savedInstanceState) {
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.init(mUIProvider, this, savedInstanceState);
            }
        }
        // Both roles go to mListenerAdapter: a click on the layer toggles the overlay, and a touch
        // on a clickable child restarts the auto-hide timer.
        mAudioVideoLayer.setOnClickListener(mListenerAdapter);
        mAudioVideoLayer.setOnTouchClickableView(mListenerAdapter);
    }

    private void switchMediaType() {
        // The media type is read fresh from the active call on every switch.
        int mediaType = ServiceManager.getActiveCall().getMedia().getMediaType();
        YLog.i(TAG, "switchMediaType is video " + mediaType);
        // The timer is rescheduled before the layer check, so every media change restarts
        // auto-hide.
        scheduleOverLayAutoHide();
        // Until init has set the layer, bars are not notified.
        if (mAudioVideoLayer == null) {
            return;
        }
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.switchMediaType(mediaType);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        YLog.i(TAG, "onKey: keyCode=" + keyCode);
        // Back is consumed only on ACTION_DOWN, where it pops the popup back stack; back's
        // ACTION_UP falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                BackStackManager.getInstance().pop();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT && event.getAction() == KeyEvent.ACTION_DOWN) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS && event.getAction() == KeyEvent.ACTION_DOWN) {
            DeviceUtils.performClick(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.onScreenOrientationChanged(orientation);
            }
        }
        if (mSvcPagerController != null) {
            mSvcPagerController.onScreenOrientationChanged(orientation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a personal-setting result from the meeting settings screen that carries data
        // changes the overlay or the pager; all bars receive the result afterward, whatever the
        // codes are.
        if (requestCode == MeetingSettingActivity.REQUEST_CODE_MEETING_SETTING) {
            if (resultCode == MeetingSettingActivity.RESULT_CODE_PERSONAL_SETTING) {
                if (data != null) {
                    // Example: {true, true} means bar visibility changed to shown, so auto-hide
                    // turns off, the timer is cancelled and the overlay forced visible; {true,
                    // false} turns auto-hide on and schedules it; {false, x} changes nothing.
                    boolean[] showBarsChanged = data
                            .getBooleanArrayExtra("key_personal_setting_show_bars_changed");
                    if (showBarsChanged != null && showBarsChanged.length == 2) {
                        // [0] is bars show changed, [1] is end value
                        if (showBarsChanged[0]) {
                            mAutoHideOverlay = !showBarsChanged[1];
                            if (mAutoHideOverlay) {
                                scheduleOverLayAutoHide();
                            } else {
                                cancelOverLayAutoHide();
                                showOverlay();
                            }
                        }
                    }
                    // Same two-element layout, but only the changed flag [0] is used: any change
                    // reloads the pager data, whatever the end value.
                    boolean[] showSmallWindowChanged = data
                            .getBooleanArrayExtra("key_personal_setting_show_small_window_changed");
                    if (mSvcPagerController != null && showSmallWindowChanged != null && showSmallWindowChanged.length == 2) {
                        if (showSmallWindowChanged[0]) {
                            mSvcPagerController.reloadData();
                        }
                    }
                }
            }
        }
        for (IBar bar : mBarList) {
            if (bar != null) {
                bar.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Every MeetingState equals every other one, so StateManager.enter ignores a new
        // MeetingState while one is current.
        if (this == o) return true;
        if (!(o instanceof MeetingState)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "MeetingState";
    }

    private class ListenerAdapter implements View.OnClickListener,
            AudioVideoLayer.OnTouchClickableView {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only clicks on the audio/video layer itself toggle the overlay; other ids are
            // ignored.
            if (id == R.id.audioVideoLayer) {
                toggleOverlay();
            }
        }

        @Override
        public void onTouchClickableView(View view) {
            // Touching a clickable child restarts the auto-hide countdown.
            scheduleOverLayAutoHide();
        }
    }
}
