/*
 * Hosts the in-call screen for one-to-one calls, driven by phone-state changes from the
 * CallUiController singleton. Like MeetingViewGroup, it inflates the shared call layout and
 * registers its listener in inflaterCallView, then removes the listener in onDestroy. States map
 * onto state objects through the inherited state manager: ringing for incoming and outgoing calls,
 * talking once the call is established. Establishing a call opens the camera and microphone as the
 * call intent requests, and IDLE finishes the activity. The class is its own permission callback,
 * so both permission grants and activity results end in openMic or openCamera.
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
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.state.RingingState;
import com.lanvilio.call.state.TalkingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.yltalk.R;

public class PhoneViewGroup extends BaseCallViewGroup implements MediaPermissionManager.AfterRequestPermissionSuccess {

    public static final String TAG = "PhoneViewGroup";
    private VideoPagerView mVideoPagerView;
    private AudioVideoLayer mAudioVideoLayer;
    private FrameLayout mOverLayer;
    private ViewGroup mRootView;
    private View mLLShareScreen;
    private RelativeLayout mTopOfVideoLayer;

    /**
     * Only phone-state changes trigger a refresh.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onPhoneStateChange(PhoneState state) {
            updateUiState();
        }
    };

    public PhoneViewGroup(Context context) {
        super(context);
    }

    public PhoneViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhoneViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void inflaterCallView(Bundle savedInstanceState, AppCompatActivity activity) {
        super.inflaterCallView(savedInstanceState, activity);
        LayoutInflater.from(getContext()).inflate(R.layout.tk_call_content, this, true);
        mRootView = findViewById(R.id.layout_root);
        mAudioVideoLayer = findViewById(R.id.audioVideoLayer);
        mVideoPagerView = findViewById(R.id.videoPager);
        mOverLayer = findViewById(R.id.screen_overlay);
        mLLShareScreen = findViewById(R.id.ll_screenShare);
        mTopOfVideoLayer = findViewById(R.id.top_of_video_layer);
        // Registered before the first updateUiState, so a state change between registration and
        // the initial read is not lost.
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
        updateUiState();
    }

    private void updateUiState() {
        PhoneState phoneState = CallUiController.getInstance().getPhoneState();
        YLog.i(TAG, "updateUiState " + phoneState);
        // Incoming and outgoing calls both show the ringing state; IDLE and any unlisted value
        // enter no state object.
        switch (phoneState) {
            case PHONE_INCOMING:
            case PHONE_OUTGOING:
                mStateManager.enter(new RingingState().bindFragment(this), mSavedInstanceState);
                break;
            case PHONE_ESTABLISH:
                mStateManager.enter(new TalkingState().bindFragment(this), mSavedInstanceState);
                // The camera and mic choice comes from the call intent held by the controller, not
                // from live send flags as in MeetingViewGroup.
                boolean device = CallUiController.getInstance().getCallIntent().isOpenCamera();
                boolean microphone = CallUiController.getInstance().getCallIntent().isOpenMic();
                MediaPermissionManager.getInstance().openMediaDeviceOnEstablish(mActivity, device, microphone);
                break;
            // PHONE_CHECK_NETWORK is only logged as an error, and no new state is entered.
            case PHONE_CHECK_NETWORK:
                YLog.e(TAG, "updateUiState err : state is PHONE_CHECK_NETWORK!");
                break;
            default:
                break;
        }

        // IDLE is handled after the switch and finishes the activity directly.
        if (PhoneState.IDLE.equals(phoneState)) {
            YLog.i(TAG, "finish when state is IDLE");
            mActivity.finish();
        }
    }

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

    /**
     * Returns mActivity, which stays null until the base class has set it.
     */
    @Override
    public AppCompatActivity getActivity() {
        return mActivity;
    }

    /**
     * The style is recomputed from the controller's current call intent on every call, so it
     * follows whatever intent is held; any other call type maps to P2P.
     */
    @Override
    public CallStyle getCallStyle() {
        // call type 10 is a Teams call
        if (10 == CallUiController.getInstance().getCallIntent().getCallType()) {
            return CallStyle.Teams;
        } else {
            return CallStyle.P2P;
        }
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
        // Passes this as the callback, so a granted permission opens the mic or camera through
        // afterAudioSuccess and afterCameraSuccess instead of only notifying the controller.
        MediaPermissionManager.getInstance().dealWithPermissionRequestResult(requestCode, mActivity, permissions, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaPermissionManager.getInstance().onActivityResult(requestCode, this);
    }

    /**
     * The request code from MediaPermissionManager is forwarded to openMic unchanged; the null
     * second argument and true flag match MeetingViewGroup's activity-result path.
     */
    @Override
    public void afterAudioSuccess(int requestCode) {
        CallUiController.getInstance().openMic(mActivity, null, true, requestCode);
    }

    @Override
    public void afterCameraSuccess() {
        CallUiController.getInstance().openCamera(mActivity);
    }
}
