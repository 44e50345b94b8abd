/*
 * Hosts the in-call screen for meetings. inflaterCallView inflates the shared call layout, caches
 * its panels for the BaseCallViewGroup accessor overrides and registers a listener with the
 * CallUiController singleton. After that, every meeting-state change re-runs updateUiState.
 * updateUiState enters a connecting or in-meeting state object through the inherited state
 * manager, opens the local camera and microphone once the meeting is joined, and finishes the
 * activity on IDLE. onDestroy unregisters the listener. Permission and activity results are
 * forwarded to MediaPermissionManager.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilio.MediaPermissionManager;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.state.ConnectingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class MeetingViewGroup extends BaseCallViewGroup {

    public static final String TAG = "MeetingUI";
    private AudioVideoLayer mAudioVideoLayer;
    private VideoPagerView mVideoPagerView;
    private ViewGroup mRootView;
    private FrameLayout mOverLayer;
    private View mLLShareScreen;
    private RelativeLayout mTopOfVideoLayer;

    /**
     * Only meeting-state changes trigger a refresh; phone-state changes are not observed, although
     * updateUiState logs the phone state.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onMeetingStateChange(MeetingState state) {
            updateUiState();
        }
    };

    public MeetingViewGroup(Context context) {
        super(context);
    }

    public MeetingViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeetingViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void inflaterCallView(Bundle savedInstanceState, AppCompatActivity activity) {
        super.inflaterCallView(savedInstanceState, activity);
        // tk_call_content is attached directly to this view group; PhoneViewGroup inflates the
        // same layout, so the ids looked up here are shared with it.
        LayoutInflater.from(getContext()).inflate(R.layout.tk_call_content, this, true);
        mRootView = findViewById(R.id.layout_root);
        mAudioVideoLayer = findViewById(R.id.audioVideoLayer);
        mVideoPagerView = findViewById(R.id.videoPager);
        mOverLayer = findViewById(R.id.screen_overlay);
        mLLShareScreen = findViewById(R.id.ll_screenShare);
        mTopOfVideoLayer = findViewById(R.id.top_of_video_layer);
        // The listener is registered before the first updateUiState, so no change between
        // registration and the initial read is lost; the singleton holds it until onDestroy
        // removes it.
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
        updateUiState();
    }

    private void updateUiState() {
        MeetingState meetingState = CallUiController.getInstance().getMeetingState();
        PhoneState phoneState = CallUiController.getInstance().getPhoneState();
        YLog.i(TAG, "updateUiState " + meetingState + " , " + phoneState);
        // PRE_MEETING and TRY_JOIN_MEETING share the connecting state; every other value, IDLE
        // included, enters no state object.
        switch (meetingState) {
            case PRE_MEETING:
            case TRY_JOIN_MEETING:
                mStateManager.enter(new ConnectingState().bindFragment(this), mSavedInstanceState);
                break;
            case IN_MEETING:
                // Fully qualified because com.lanvilio.call.model.MeetingState is imported under
                // the same simple name; this is the UI state object, not the enum being switched
                // on.
                mStateManager.enter(new com.lanvilio.call.state.MeetingState().bindFragment(this), mSavedInstanceState);
                // Reads the local participant's current audio and video send flags from the active
                // call's meeting and passes them camera first, then mic, matching the argument
                // order PhoneViewGroup uses.
                int meetingSessionId = CallUiController.getInstance().getActivieMeetingId();
                boolean meetingMicOpen = ServiceManager.getCallService().getCall(meetingSessionId).getMeeting().selfGetInfo().getAudioSendOn();
                boolean meetingCameraOpen = ServiceManager.getCallService().getCall(meetingSessionId).getMeeting().selfGetInfo().getVideoSendOn();
                MediaPermissionManager.getInstance().openMediaDeviceOnEstablish(mActivity, meetingCameraOpen, meetingMicOpen);
                break;
            default:
                break;
        }

        // Checked after the switch because IDLE has no case of its own; the activity is finished
        // directly.
        if (MeetingState.IDLE.equals(meetingState)) {
            YLog.e(TAG, "finish when state is IDLE");
            mActivity.finish();
        }
    }

    /**
     * These accessor overrides return views cached in inflaterCallView, so each one is null if
     * called before it runs.
     */
    @Override
    public AudioVideoLayer getVideoLayer() {
        return mAudioVideoLayer;
    }

    @Override
    public View getSharingView() {
        return mLLShareScreen;
    }

    @Override
    public ViewGroup getContentView() {
        return mRootView;
    }

    @Override
    public CallStyle getCallStyle() {
        return CallStyle.Meeting;
    }

    @Override
    public VideoPagerView getVideoPagerView() {
        return mVideoPagerView;
    }

    @Override
    public RelativeLayout getTopOfVideoLayer() {
        return mTopOfVideoLayer;
    }

    @Override
    public FrameLayout getOverlayerLayout() {
        return mOverLayer;
    }

    private void finish() {
        if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
            ActivityStackManager.restartApp(mActivity);
        }
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a runtime permission grant, the controller is only told, with null arguments, that
        // audio or camera permission changed; this path does not open the device, unlike
        // onActivityResult below and PhoneViewGroup's handler.
        MediaPermissionManager.getInstance().dealWithPermissionRequestResult(
                requestCode, mActivity, permissions, new MediaPermissionManager.AfterRequestPermissionSuccess() {
            @Override
            public void afterAudioSuccess(int key) {
                // 更改麦克风权限，更新UI界面
                CallUiController.getInstance().onAudioPermissionChange(null, null);
            }

            @Override
            public void afterCameraSuccess() {
                // 更改摄像头权限，更新UI界面
                CallUiController.getInstance().onCameraPermissionChange(null, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go through MediaPermissionManager; on success the mic or camera is
        // opened, and the request code reaching afterAudioSuccess is passed on to openMic.
        MediaPermissionManager.getInstance().onActivityResult
                (requestCode, new MediaPermissionManager.AfterRequestPermissionSuccess() {
            @Override
            public void afterAudioSuccess(int requestCode) {
                CallUiController.getInstance().openMic(mActivity, null, true, requestCode);
            }

            @Override
            public void afterCameraSuccess() {
                CallUiController.getInstance().openCamera(mActivity);
            }
        });
    }
}
