/*
 * Shows the ringing screen for both incoming and outgoing calls. enter picks the call by the
 * active phone id, builds a RingAction, inflates the ring layer into the overlay root and locks
 * the screen to portrait. Incoming calls get pickup and audio-pickup buttons and an invite
 * subtitle; outgoing calls hide both pickup buttons, relabel hangup as cancel and play ringback
 * when the service reports ringing. Call and network listeners update the subtitle, name and
 * header, or hang up when the network drops, and auto-pickup runs at entry and on connection when
 * the setting is on. exit removes the layer, the listeners and the animation, and releases the
 * RingAction.
 */
package com.lanvilio.call.state;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.action.RingAction;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.utils.AnimationHelper;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.yltalk.R;

/**
 * Also receives name or number changes from RingAction through updateDisplayNameAndNumber.
 */
public class RingingState extends AbsState
        implements RingAction.INameOrNumberChangeListener {
    private final static String TAG = "IncomingState";
    /**
     * Gates the audio-only pickup button for incoming calls; nothing here changes it from true.
     */
    private boolean mEnableAudioPick = true;
    private View mHeaderContainer;
    private ViewGroup mRingLayer;
    private ViewGroup mOverlayerRoot;
    private CircleImageView mHeaderView;
    private AppCompatTextView mHangupView;
    private AppCompatTextView mPickupView;
    private View mNameContainer;
    private AppCompatImageView mSwitchCameraView;
    private ImageView mHeadAnimation;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    private RingAction mRingAction;
    private IHandlerGroup mApi;

    private int mCallType = 5;

    /**
     * Created when the state is constructed, so posted work runs on the Looper of the constructing
     * thread.
     */
    private Handler mMainHandler = new Handler();

    private ICallListener mCallLsnr = new CallLsnrAdapter() {
        @Override
        public void onAnswering(int cid) {
            mPickupView.setEnabled(false);
            mSubTitleText.setText(R.string.tk_connecting_loading);
        }

        @Override
        public void onRing(int cid) {
            if (!mRingAction.isIncoming()) {
                mRingAction.performRingback();
            }
        }

        @Override
        public void onCallInfoChange(int cid) {
            updateDisplayNameAndNumber();
        }
        @Override
        public void onConnected(int cid) {
            super.onConnected(cid);
            autoPickup();
        }
    };

    /**
     * Picks up through RingAction only when the auto-pick-incoming setting is on; it is called
     * from enter and from onConnected.
     */
    private void autoPickup() {
        boolean valueAutoPickupComing = ServiceManager.getSettingsService().enableAutoPickComing();
        if( valueAutoPickupComing && ( mRingAction != null) ){
            mRingAction.pickInComing();
        }
    }

    private NetworkNotifier.NetworkStateListener mNetworkEvent
            = new NetworkNotifier.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged(boolean isConnect) {
            // Losing the network while ringing shows a toast and hangs up the call on
            // mMainHandler's thread; reconnection is ignored.
            if (!isConnect) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(AppWrapper.getApp(), R.string.tk_network_disconnect);
                        mApi.getCall().hangup();
                    }
                });
            }
        }
    };

    @Override
    public void enter(Bundle bundle) {
        // The call comes from the active phone id, not from ServiceManager.getActiveCall.
        int index = CallUiController.getInstance().getActivePhoneId();
        mApi = ServiceManager.getCallService().getCall(index);
        mOverlayerRoot = mUIProvider.getOverlayerLayout();
        // RingAction must exist before initLayer, which asks it whether the call is incoming.
        mRingAction = new RingAction(mUIProvider);
        ServiceManager.getCallService().addCallListener(mCallLsnr);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        initLayer();
        // The name listener and the first name update come after initLayer, because
        // updateDisplayNameAndNumber writes to the header and title views that initLayer finds.
        mRingAction.setNameOrNumberChangeListener(this);
        updateDisplayNameAndNumber();
        int subTitle;
        // Example: an incoming video call gets tk_video_invite, an incoming audio call gets
        // tk_audio_invite, and any outgoing call gets tk_ringing.
        if (mRingAction.isIncoming()) {
            subTitle = mRingAction.isIsVideo() ? R.string.tk_video_invite : R.string.tk_audio_invite;
        } else {
            subTitle = R.string.tk_ringing;
        }
        mSubTitleText.setText(subTitle);
        // Portrait is forced, which is why onScreenOrientationChanged is empty.
        mUIProvider.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        autoPickup();
    }


    @Override
    public void exit() {
        super.exit();
        // Listeners are removed before the layer leaves the overlay root, so callbacks no longer
        // reach its views.
        AnimationHelper.cancelAm(mHeadAnimation);
        ServiceManager.getCallService().removeCallListener(mCallLsnr);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        mOverlayerRoot.removeView(mRingLayer);
        if (mRingAction != null) {
            mRingAction.release();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys go only to RingAction; anything it does not handle is reported as unhandled.
        if (mRingAction.onKey(v, keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }

    public void initLayer() {
        // attachToRoot is true, so the layout is added under mOverlayerRoot and views are found
        // through the root.
        LayoutInflater.from(mUIProvider.getActivity()).inflate(R.layout.tk_ring_audio_layer,
                mOverlayerRoot, true);
        mRingLayer = mOverlayerRoot.findViewById(R.id.ring_layer);
        mTitleText = mOverlayerRoot.findViewById(R.id.title);
        mSubTitleText = mOverlayerRoot.findViewById(R.id.sub_title);
        mHeaderView = mOverlayerRoot.findViewById(R.id.header);
        // 设置头像默认文字大小
        mHeaderView.setDefaultTextSize(DensityUtils.dp2px(mUIProvider.getActivity(), 24.0F));
        mHeadAnimation = mOverlayerRoot.findViewById(R.id.incoming_head_animation);
        mSwitchCameraView = mOverlayerRoot.findViewById(R.id.switch_camera);
        mHeaderContainer = mOverlayerRoot.findViewById(R.id.header_container);
        mNameContainer = mOverlayerRoot.findViewById(R.id.name_container);
        mHangupView = mOverlayerRoot.findViewById(R.id.hangup);
        mPickupView = mOverlayerRoot.findViewById(R.id.pickup);
        View audioPickupView = mOverlayerRoot.findViewById(R.id.audio_pickup);

        mHangupView.setOnClickListener(mListenerAdapter);
        mPickupView.setOnClickListener(mListenerAdapter);
        // The ring layer's touch listener returns true for every event, so touches stop at this
        // layer instead of reaching the views beneath it in the overlay.
        mRingLayer.setOnClickListener(mListenerAdapter);
        mRingLayer.setOnTouchListener(mListenerAdapter);
        AnimationHelper.setupRingAm(mHeadAnimation);

        // The switch-camera and audio-pickup views are optional in the layout and are wired only
        // when present.
        if (mSwitchCameraView != null) {
            mSwitchCameraView.setOnClickListener(mListenerAdapter);
        }
        // Incoming: audio pickup is shown when allowed, and hangup is labelled tk_ring_hangup.
        // Outgoing: both pickup buttons are hidden and hangup becomes bs_cancel.
        if (mRingAction.isIncoming()) {
            if (mEnableAudioPick && audioPickupView != null) {
                audioPickupView.setVisibility(View.VISIBLE);
                audioPickupView.setOnClickListener(mListenerAdapter);
            }
            mHangupView.setText(R.string.tk_ring_hangup);
        } else {
            if (audioPickupView != null) {
                audioPickupView.setVisibility(View.GONE);
            }
            mPickupView.setVisibility(View.GONE);
            mHangupView.setText(R.string.bs_cancel);
        }
    }

    @Override
    public void updateDisplayNameAndNumber() {
        // Both branches show the display name as the title and a MOBILE header; only a known
        // contact adds its isFemale flag to the header.
        if (mRingAction != null) {
            if (mRingAction.getContact() != null) {
                HeaderHelper.setHeader(mHeaderView, mRingAction.getContact().isFemale()
                        , mRingAction.getDisplayName(), MeetingEndpointType.MOBILE);
                mTitleText.setText(mRingAction.getDisplayName());
            } else {
                HeaderHelper.setHeader(mHeaderView, mRingAction.getDisplayName(), MeetingEndpointType.MOBILE);
                mTitleText.setText(mRingAction.getDisplayName());
            }
        }
    }

    private class ListenerAdapter implements View.OnClickListener, View.OnTouchListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Audio pickup answers the call directly with answer(false), while pickup goes through
            // RingAction.pickInComing; hangup also acts as cancel on outgoing calls.
            if ((id == R.id.audio_pickup)) {
                mApi.getCall().answer(false);
            } else if (id == R.id.pickup) {
                mRingAction.pickInComing();
            } else if (id == R.id.hangup) {
                mApi.getCall().hangup();
            } else if (id == R.id.switch_camera) {
                ServiceManager.getMediaDeviceService().switchCamera();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // All RingingStates are equal, so StateManager.enter keeps the current one instead of
        // entering another.
        if (!(o instanceof RingingState)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "RingingState";
    }

}
