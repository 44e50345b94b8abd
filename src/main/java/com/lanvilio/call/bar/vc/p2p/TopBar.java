/*
 * Builds and drives the top overlay of a call screen. It inflates a layout into the video layer
 * and shows the remote party's title, an audio-route icon that opens a device menu, a
 * camera-switch button and a reconnect notice. init wires the views, creates two alpha fade
 * animators and registers listeners with the call, media, device-media, network, signal and audio
 * services. destroy removes each of those registrations and detaches the view. Service callbacks
 * lead into a few refresh methods that change the views, while show and hide fade only
 * mTopMenuBar. The audio device menu fragment is saved with the instance state and adopted again
 * on restore.
 */
package com.lanvilio.call.bar.vc.p2p;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.call.action.MediaAction;
import com.lanvilio.call.audio.AudioDevice;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.pop.AudioDeviceMenu;
import com.lanvilio.call.pop.PopWindowManager;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.module.common.utils.MarginUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TopBar extends AbsBar implements SignalLevelUtil.WeakNetStateListener {

    private static final String TAG = "TopBar";


    /**
     * Holds the title, the speaker and camera buttons and the notice row; init sets its top margin
     * to the status bar height.
     */
    private ViewGroup mTopBar;
    /**
     * Only this part is faded by show and hide, and isVisible reports its visibility.
     */
    private ViewGroup mTopMenuBar;

    private ViewGroup noticeBar;

    private View mNameContainerView;
    private Activity activity;
    private IHandlerGroup mCallApi;
    private Context mContext;
    private TextView titleText;
    private ImageView arrowImg;
    private ImageView speakerImg;
    private ImageView switchCameraImg;

    private ListenerApdater listenerApdater = new ListenerApdater();
    private ImageView noticeIconImg;

    private ImageView noticeCloseImg;

    private TextView noticeText;
    private ViewGroup mRootView;
    private ValueAnimator mHideAnim;
    private ValueAnimator mShowAnim;

    /**
     * hide does nothing while this list is non-empty.
     */
    private List<MessageModel> data = new ArrayList<>();

    /**
     * Created lazily by showAudioDeviceMenu or adopted from saved state; kept so the same fragment
     * is saved and reused.
     */
    private AudioDeviceMenu mAudioDeviceMenu;

    private MediaAction mMediaAction;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState absTalkingState, Bundle savedInstanceState) {
        super.init(uiProvider, absTalkingState, savedInstanceState);
        mMediaAction = new MediaAction();
        // The layout is inflated into this view and every view lookup below starts from it.
        mRootView = uiProvider.getVideoLayer();
        mContext = uiProvider.getActivity();
        activity = uiProvider.getActivity();
        //初始化工具栏布局
        LayoutInflater.from(mContext).inflate(R.layout.tk_phone_top_bar, mRootView, true);
        mTopBar = mRootView.findViewById(R.id.top_bar);
        mTopMenuBar = mRootView.findViewById(R.id.top_menu_bar);
        titleText = mTopBar.findViewById(R.id.top_title);
        arrowImg = mTopBar.findViewById(R.id.arrow);
        speakerImg = mTopBar.findViewById(R.id.speaker);
        switchCameraImg = mTopBar.findViewById(R.id.switch_camera);
        noticeBar = mTopBar.findViewById(R.id.notice_content);
        noticeCloseImg = mTopBar.findViewById(R.id.notice_close);
        noticeIconImg = mTopBar.findViewById(R.id.notice_icon);
        noticeText = mTopBar.findViewById(R.id.notice_text);
        mNameContainerView = mTopBar.findViewById(R.id.name_container);

        switchCameraImg.setOnClickListener(listenerApdater);
        speakerImg.setOnClickListener(listenerApdater);
        noticeCloseImg.setOnClickListener(listenerApdater);

        // Pushes the bar below the status bar; onScreenOrientationChanged later resets this
        // margin.
        mUIProvider.getVideoLayer().addClickableView(mTopBar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBar.getLayoutParams();
        params.topMargin = DisplayUtils.getStatusBarHeight(mContext);
        mTopBar.setLayoutParams(params);

        // Both animators share mAnimUpdateLsnr, which writes the animated "alpha" onto
        // mTopMenuBar, so each 200 ms fade goes between 1 and 0 on that view only.
        mHideAnim = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("alpha", 1, 0)
        );
        mHideAnim.setDuration(200);
        mHideAnim.addUpdateListener(mAnimUpdateLsnr);
        mHideAnim.addListener(new AnimatorListenerAdapter() {
            // Hides the bar only once the fade ends, so isVisible still returns true during the
            // 200 ms fade-out.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTopMenuBar != null) {
                    mTopMenuBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        mShowAnim = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("alpha", 0, 1)
        );
        mShowAnim.setDuration(200);
        mShowAnim.addUpdateListener(mAnimUpdateLsnr);
        mShowAnim.addListener(new AnimatorListenerAdapter() {
            // Makes the bar visible at the start, before alpha rises from 0, so the fade-in is
            // seen.
            @Override
            public void onAnimationStart(Animator animation) {
                if (mTopMenuBar != null) {
                    mTopMenuBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The active call is captured once here, and updateName and updateSubname read from this
        // reference.
        mCallApi = ServiceManager.getCallService().getActiveCall();
        ServiceManager.getCallService().addCallListener(mCallListener);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        SignalLevelUtil.getInstance().addNetSignalListener(this);
        VcAudioManager.getInstance().addAudioDeviceListener(listenerApdater);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mDeviceMediaListener);
        // Fills every view once from current state; refreshCameraIcon and updateMenuSwitchCamera
        // both set switchCameraImg visibility, so the later call decides what is shown after init.
        updateInfomationPanel();
        updateSpeakerMenu();
        refreshCameraIcon();
        updateMenuSwitchCamera();
        initNameContainerView();

        // Adopts an audio menu restored by the fragment manager so showAudioDeviceMenu does not
        // create a second one.
        if (savedInstanceState != null) {
            restorePopWindow(savedInstanceState);
        }

    }

    private void initNameContainerView() {
        // The name container is clickable only when this flag is 1, the same flag that
        // updateSubname needs before it shows the arrow.
        if (Oem.getInstance().getShowInviteIntoMeetingDialog() == 1) {
            mNameContainerView.setOnClickListener(listenerApdater);
        } else {
            mNameContainerView.setOnClickListener(null);
        }
    }

    private void refreshCameraIcon() {
        // Reads the media type from ServiceManager.getActiveCall() rather than mCallApi and shows
        // the switch button only for type 0; it runs on init and on every media type change.
        int mediaType = ServiceManager.getActiveCall().getMedia().getMediaType();
        boolean showSwitch = (mediaType == 0);
        switchCameraImg.setVisibility(showSwitch?View.VISIBLE:View.GONE);
    }

    private void restorePopWindow(Bundle savedInstanceState) {
        try {
            Fragment popWind = (Fragment) PopWindowManager.getInstance().findRestorePopWindow(savedInstanceState, mUIProvider.getActivity().getSupportFragmentManager());
            // Only an AudioDeviceMenu is adopted; any other restored fragment is ignored, and
            // exceptions are logged so init still finishes.
            if (popWind != null && popWind instanceof AudioDeviceMenu) {
                mAudioDeviceMenu = (AudioDeviceMenu) popWind;
                PopWindowManager.getInstance().restorePopWindow(mAudioDeviceMenu, null);
            }
        } catch (Exception e) {
            YLog.e(TAG, "restorePopWindow : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current menu so restorePopWindow can find it after the activity is recreated.
        PopWindowManager.getInstance().savedPopWindow(outState, mAudioDeviceMenu);
    }

    @Override
    public void destroy() {
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        SignalLevelUtil.getInstance().removeNetSignalListener(this);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        VcAudioManager.getInstance().removeAudioDeviceListener(listenerApdater);
        if (mRootView != null) {
            mRootView.removeView(mTopBar);
        }
        mHideAnim.removeAllUpdateListeners();
        mHideAnim.removeAllListeners();
        mShowAnim.removeAllUpdateListeners();
        mShowAnim.removeAllListeners();
        if (mMediaAction != null) {
            mMediaAction.release();
        }
    }

    @Override
    public void onScreenOrientationChanged(int current) {
        YLog.i(TAG, "statusBarHeight " + DisplayUtils.getStatusBarHeight(mContext) + " ,isPortait " + (current == Configuration.ORIENTATION_PORTRAIT));
        // Portrait keeps a top margin of the status bar height; any other orientation sets it to
        // 0.
        if (current == Configuration.ORIENTATION_PORTRAIT) {
            MarginUtils.setMargin(mTopBar, -1, DisplayUtils.getStatusBarHeight(mContext), -1, -1);
        } else {
            MarginUtils.setMargin(mTopBar, -1, 0, -1, -1);
        }
    }

    @Override
    public boolean isOverLayer() {
        return true;
    }

    @Override
    public void onWeakNetStateChange(boolean weakNet) {

    }

    @Override
    public void hide() {
        // Does nothing before init has finished, which is why the animators may still be null
        // here.
        if (mHideAnim == null || mShowAnim == null || !mInit) {
            return;
        }
        if (data.size() > 0) {
            return;
        }
        // A hide that arrives while either fade is running is dropped; for example a hide 100 ms
        // after show leaves the bar visible.
        if (!mHideAnim.isRunning() && !mShowAnim.isRunning()) {
            mHideAnim.start();
        }
    }

    @Override
    public boolean isVisible() {
        if (mTopMenuBar == null) {
            return false;
        }
        return mTopMenuBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        if (mHideAnim == null || mShowAnim == null || !mInit) {
            return;
        }
        // As in hide, a show during a running fade is ignored rather than queued.
        if (!mHideAnim.isRunning() && !mShowAnim.isRunning()) {
            mShowAnim.start();
        }
    }

    public View getContent() {
        return mTopMenuBar;
    }

    private class ListenerApdater implements View.OnClickListener, VcAudioManager.AudioDeviceListener {

        @Override
        public void onClick(View view) {
            // Dispatches by view id: speaker logs an analytics event and opens the audio device
            // menu, switch_camera logs one and asks the device service to switch cameras.
            int id = view.getId();
            if (id == R.id.speaker) {
                AnalyticsManager.onEvent(mContext, "Meeting_Other_SelectMicrophone");
                showAudioDeviceMenu();
            }
            if (id == R.id.switch_camera) {
                AnalyticsManager.onEvent(mContext, "Meeting_Other_SwitchCamera");
                ServiceManager.getMediaDeviceService().switchCamera();
            }
        }

        @Override
        public void onAudioDeviceChange(AudioDevice currentDevice, Set<AudioDevice> devices) {
            updateSpeakerMenu();
        }
    }

    private IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onMediaTypeChange(int mediaType) {
            super.onMediaTypeChange(mediaType);
            refreshCameraIcon();
        }

        @Override
        public void onAudioBroken(int callId) {
            // Audio, video and share breaks all show the same reconnect notice.
            showNetwordReconnectView(true);
        }

        @Override
        public void onVideoBroken(int callId) {
            showNetwordReconnectView(true);
        }

        @Override
        public void onShareBroken(int callId) {
            showNetwordReconnectView(true);
        }
    };

    private ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onReplace(int cidOrig, int cidReplace) {

            // A call replacement hides the notice, the same as when the network comes back.
            showNetwordReconnectView(false);
        }

        @Override
        public void onPhoneDisconnect(int callId) {
            showNetwordReconnectView(true);
        }

        @Override
        public void onCallInfoChange(int callId) {
            updateInfomationPanel();
        }
    };

    private final IDeviceMediaListener mDeviceMediaListener = new DeviceMediaLsnAdapter() {
        @Override
        public void onCameraMuteChanged(boolean mute) {
            updateMenuSwitchCamera();
        }
    };

    public void updateInfomationPanel() {
        updateName();
        updateSubname();
    }

    private void updateName() {
        if (titleText == null) {
            return;
        }
        // A null session logs an error and leaves the title as it was.
        final CallSession cs = mCallApi.getCall().getSession();
        if (cs == null) {
            YLog.e(TAG, "updateInfomationPanel CallSession is null !");
            return;
        }
        String display = cs.getDisplayName();
        String number = cs.getNumber();
        // The result arrives through a callback bound to the UI provider's releasable; match type
        // 2 shows the raw number, and any other type fills the tk_p2p_name format with the matched
        // name.
        RemoteInfoMatcher.match(display, number, new CallBack<RemoteInfoMatcher.MatchResult, Void>(mUIProvider.getReleasable()) {
            @Override
            public void onSuccess(RemoteInfoMatcher.MatchResult o) {
                if (o.getType() == 2) {
                    titleText.setText(cs.getNumber());
                } else {
                    String name = AppWrapper.getString(R.string.tk_p2p_name, o.getName());
                    titleText.setText(name);
                }
            }
        });
    }

    private void updateSubname() {
        // The arrow is shown only when the meeting is initialized, the own role is neither
        // AUDIENCE nor INVALID, and the Oem flag is 1; in every other case it is gone.
        if (mCallApi.getMeeting().isInit() == true) {
            mCallApi.getMeeting().selfGetInfo();
            if (MeetingMemberRole.AUDIENCE.equals(mCallApi.getMeeting().selfGetRole())
                    || MeetingMemberRole.INVALID.equals(mCallApi.getMeeting().selfGetRole())) {
                arrowImg.setVisibility(View.GONE);
            } else {
                if (Oem.getInstance().getShowInviteIntoMeetingDialog() == 1) {
                    arrowImg.setVisibility(View.VISIBLE);
                } else {
                    arrowImg.setVisibility(View.GONE);
                }
            }
        } else {
            arrowImg.setVisibility(View.GONE);
        }
    }

    public void showNetwordReconnectView(boolean isShow) {
        // Showing sets a red warning icon and the reconnect text and hides the close button;
        // hiding clears any animation on the icon before hiding the row.
        if (isShow == true) {
            noticeText.setText(R.string.tk_meeting_reconnect);
            noticeIconImg.setImageResource(R.drawable.tk_icon_warning_red);
            noticeCloseImg.setVisibility(View.GONE);
            noticeBar.setVisibility(View.VISIBLE);
        } else {
            noticeIconImg.clearAnimation();
            noticeBar.setVisibility(View.GONE);
        }
    }


    public void showAudioDeviceMenu() {
        if (mAudioDeviceMenu == null) {
            mAudioDeviceMenu = new AudioDeviceMenu();
        }
        // A menu already attached to the fragment manager is not shown again, so repeated taps
        // open only one.
        if (mAudioDeviceMenu.isAdded()) {
            return;
        }
        mAudioDeviceMenu.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    /*****************
     * 扬声器菜单相关
     ********************************************/
    void updateSpeakerMenu() {
        // EARPIECE and WIRED_HEADSET share the headset icon; any other device value leaves the
        // current icon unchanged.
        switch (VcAudioManager.getInstance().getCurrentDevice()) {
            case BLUETOOTH:
                speakerImg.setImageResource(R.drawable.tk_top_bluetooth);
                break;
            case EARPIECE:
            case WIRED_HEADSET:
                speakerImg.setImageResource(R.drawable.tk_top_headset);
                break;
            case SPEAKER_PHONE:
                speakerImg.setImageResource(R.drawable.tk_top_speaker);
                break;
        }
    }

    private ValueAnimator.AnimatorUpdateListener mAnimUpdateLsnr = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float alpha = (float) valueAnimator.getAnimatedValue("alpha");
            mTopMenuBar.setAlpha(alpha);
        }
    };

    /*****************
     * 切换摄像头菜单相关
     ********************************************/
    void updateMenuSwitchCamera() {
        // VISIBLE and UNMUTE show the switch button, while MUTE, GONE and DENIED hide it; this
        // runs on init and on each camera mute change.
        MediaAction.CameraStatus status = mMediaAction.getCameraMenuStatus();
        switch (status) {
            case VISIBLE:
            case UNMUTE:
                switchCameraImg.setVisibility(View.VISIBLE);
                break;
            case MUTE:
            case GONE:
            case DENIED:
                switchCameraImg.setVisibility(View.GONE);
                break;
        }
    }

    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {

        @Override
        public void onNetworkStateChanged(boolean isConnected) {
            // Posts the change to the UI thread so the notice views are updated there; connected
            // hides the notice and disconnected shows it.
            if (isConnected) {
                ThreadPool.runOnUiThread(() -> showNetwordReconnectView(false));
            } else {
                ThreadPool.runOnUiThread(() -> showNetwordReconnectView(true));
            }
        }
    };


}
