/*
 * Shows a camera preview before a meeting starts and lets the user continue with the camera on or
 * off, or cancel. On create it wires the views, loads the skip-preview setting into the switch,
 * sizes the content panel for the current orientation, binds the preview to the local video and
 * starts camera capture or asks for camera permission. Either camera choice records the choice on
 * the CallUiController call intent, saves the switch value, advances to CheckNetworkStep and
 * closes. Close, a background tap or back releases the camera and exits the meeting. A registered
 * listener closes the screen when the call UI state becomes IDLE.
 */
package com.lanvilio.call;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvilio.MediaPermissionManager;
import com.lanvilio.PermissionUtils;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.step.CheckNetworkStep;
import com.lanvilio.call.view.svc.VideoContainerView;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.guide.util.ScreenUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.HashMap;
import java.util.Map;

public class PreviewActivity extends BaseCallActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ICallActivity, MediaPermissionManager.AfterRequestPermissionSuccess {
    private final String TAG = "PreviewActivity";
    private TextView mOpenCameraBtn;
    private TextView mCloseCameraBtn;
    private ImageView mCloseImg;
    private Switch mAlwaysShowCheckBox;
    private View mBackgroundView;
    private VideoContainerView mPreviewVieo;
    /**
     * Mirrors the switch; it reaches settings only when a camera option is chosen, so toggling and
     * then cancelling does not save it.
     */
    private boolean mSkip = false;
    private View mRlContent;
    /**
     * Pixel sizes from calcContentSize; they stay 0 when display metrics are unusable, which makes
     * updateContentSize keep the layout's own size.
     */
    private int mPortraitContentWidth, mPortraitContentHeight;
    private int mLandscapeContentWidth, mLandscapeContentHeight;

    public static void start(Context activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, PreviewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置window背景色透明度
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.tk_preview_activity);
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
        mOpenCameraBtn = findViewById(R.id.open_camera);
        mCloseCameraBtn = findViewById(R.id.mute_camera);
        mPreviewVieo = findViewById(R.id.video_preview);
        mAlwaysShowCheckBox = findViewById(R.id.always_check);
        mCloseImg = findViewById(R.id.close);
        mBackgroundView = findViewById(R.id.window_bg);
        mRlContent = findViewById(R.id.rl_content);

        // The switch is set before onCheckedChanged is attached, so loading the saved value sends
        // no analytics event.
        mSkip = ServiceManager.getSettingsService().getSkipPreviewEnable();
        mAlwaysShowCheckBox.setChecked(mSkip);
        mOpenCameraBtn.setOnClickListener(this);
        mCloseCameraBtn.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        mBackgroundView.setOnClickListener(this);
        // The panel takes its own taps, so only a tap outside it reaches the background.
        mRlContent.setClickable(true);
        mAlwaysShowCheckBox.setOnCheckedChangeListener(this);
        //预览窗口动态调整自身大小,适配竖屏和横屏
        calcContentSize();
        updateContentSize();
        //初始化预览视频流
        mPreviewVieo.updateTypeAndVid(VideoSession.VideoType.LOCAL, -1);
        // Without permission, capture starts later in afterCameraSuccess, since this activity is
        // passed to MediaPermissionManager as its success callback.
        if (PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
            ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getMeetingCaptureSize());
            ServiceManager.getMediaDeviceService().setCameraMute(false);
        } else {
            PermissionUtils.applyPermission(this, PermissionUtils.PermissionModelFactory.CAMERA);
        }
    }

    /**
     * 计算appcontent区域的横屏竖屏尺寸
     */
    private void calcContentSize() {
        DisplayMetrics disPlayMetrics = AppWrapper.getResources().getDisplayMetrics();
        // A missing or zero-sized display leaves all four size fields at 0.
        if (disPlayMetrics != null && disPlayMetrics.heightPixels != 0 && disPlayMetrics.widthPixels != 0) {
            int shortSide;              // 屏幕短边
            int surveyViewcontentWidth;
            int surveyViewcontentHeight;

            int titleBarHeight = ScreenUtils.dp2px(this, 40);
            int bottomBarHeight = ScreenUtils.dp2px(this, 80);
            // Both orientations are derived from the shorter screen side, so the sizes do not
            // depend on which orientation the screen has at creation.
            if (disPlayMetrics.widthPixels > disPlayMetrics.heightPixels) {
                shortSide = disPlayMetrics.heightPixels;
            } else {
                shortSide = disPlayMetrics.widthPixels;
            }

            CaptureSize captureSize = CaptureSize.getMeetingCaptureSize();
            int captureHeight = captureSize.getHeight();
            int captureWidth = captureSize.getWidth();
            //计算竖屏下预览容器的尺寸
            int additionHeight = shortSide - titleBarHeight;
            surveyViewcontentWidth = shortSide;
            // For example, with shortSide 1080, a title bar of 120 and a bottom bar of 240 px, and
            // a 1280x720 capture: 1280 * 960 / 720 = 1706 after integer division, plus 240 gives a
            // portrait height of 1946 at width 1080.
            surveyViewcontentHeight = captureWidth * additionHeight / captureHeight + bottomBarHeight;
            mPortraitContentWidth = surveyViewcontentWidth;
            mPortraitContentHeight = surveyViewcontentHeight;
            //计算横屏下预览容器的尺寸
            int surveyViewcontentWidthByLandscape = 0;
            additionHeight = shortSide - titleBarHeight;
            // Same numbers: 960 * 720 / 1280 + 240 = 780, so the landscape panel is 1080 high and
            // 1080 * 1080 / 780 = 1495 wide.
            surveyViewcontentWidthByLandscape = additionHeight * captureHeight / captureWidth + bottomBarHeight;
            surveyViewcontentHeight = shortSide;
            surveyViewcontentWidth = shortSide * shortSide / surveyViewcontentWidthByLandscape;
            mLandscapeContentWidth = surveyViewcontentWidth;
            mLandscapeContentHeight = surveyViewcontentHeight;
        }

    }

    /**
     * 根据横屏竖屏计算预览窗口的高度和宽度
     */
    private void updateContentSize() {
        int width = 0;
        int height = 0;
        boolean isPortrait = (AppWrapper.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isPortrait) {
            height = mPortraitContentHeight;
            width = mPortraitContentWidth;
        } else {
            height = mLandscapeContentHeight;
            width = mLandscapeContentWidth;
        }
        // Zero means calcContentSize skipped its work.
        if (height == 0 || width == 0) {
            return;
        }

        // The params object is changed in place and set again so the view lays out with the new
        // size.
        ViewGroup.LayoutParams layoutParams = mRlContent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mRlContent.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reuses the sizes computed once at creation rather than measuring the display again.
        updateContentSize();
    }

    @Override
    public void onClick(View view) {
        // Taps that YLUtils.isInvalidClick rejects are dropped before any branch runs.
        if (YLUtils.isInvalidClick()) {
            YLog.w(TAG, "isInvalidClick");
            return;
        }
        int id = view.getId();
        if (id == R.id.open_camera) {
            CallUiController.getInstance().getCallIntent().setOpenCamera(true);
            // The camera choice is stored on the shared call intent for the steps that follow.
            ServiceManager.getSettingsService().setSkipPreviewEnable(mSkip);
            checkNetwork();
        } else if (id == R.id.mute_camera) {
            CallUiController.getInstance().getCallIntent().setOpenCamera(false);
            ServiceManager.getSettingsService().setSkipPreviewEnable(mSkip);
            checkNetwork();
        } else if (id == R.id.close) {
            // The close button and a tap outside the panel both cancel the same way.
            ServiceManager.getMediaDeviceService().uninitializeCameraCapture();
            CallUiController.getInstance().exitMeeting();
            finish();
        } else if (id == R.id.window_bg) {
            ServiceManager.getMediaDeviceService().uninitializeCameraCapture();
            CallUiController.getInstance().exitMeeting();
            finish();
        }

    }

    /**
     * Moves the flow to the network check, then closes this screen.
     */
    private void checkNetwork() {
        CallUiController.getInstance().nextStep(new CheckNetworkStep());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The camera is released before super closes the screen, and the meeting is exited
        // afterwards.
        ServiceManager.getMediaDeviceService().uninitializeCameraCapture();
        super.onBackPressed();
        CallUiController.getInstance().exitMeeting();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.always_check) {
            mSkip = isChecked;
            // Call type 1 sends the quick-meeting event, types 2 and 3 send the join-meeting
            // event, and any other type sends nothing.
            if (CallUiController.getInstance().getCallIntent().getCallType() == 1) {
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("service_type", "立即开会");
                AnalyticsManager.uploadBuriedPointEvent("QuickMeetingSkipPreview", "quickmeeting", requestMap);
            } else if (CallUiController.getInstance().getCallIntent().getCallType() == 2 || CallUiController.getInstance().getCallIntent().getCallType() == 3) {
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("service_type", "加入会议");
                AnalyticsManager.uploadBuriedPointEvent("JoinMeetingSkipPreview", "joinmeeting", requestMap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The preview view is released before the listener is removed and the base class tears
        // down.
        if (mPreviewVieo != null) {
            mPreviewVieo.release();
        }
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; this activity is both the context and the success callback for the
        // manager.
        MediaPermissionManager.getInstance().dealWithPermissionRequestResult(requestCode, this, permissions, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is forwarded; resultCode and data are ignored and super is not
        // called.
        MediaPermissionManager.getInstance().onActivityResult(requestCode, this);
    }

    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onCallStateChange(CallUiState state) {
            if (state.equals(CallUiState.IDLE)) {
                YLog.i(TAG, "finish when callState->Idle");
                finish();
            }
        }
    };

    @Override
    public void afterAudioSuccess(int requestCode) {
        ServiceManager.getMediaDeviceService().startAudioCapture();
    }

    @Override
    public void afterCameraSuccess() {
        ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getMeetingCaptureSize());
        ServiceManager.getMediaDeviceService().setCameraMute(false);
        // After capture starts, the manager records the camera permission as usable.
        MediaPermissionManager.getInstance().updateIsCanPermission(PermissionUtils.PermissionModelFactory.CAMERA.permission, true);

    }
}
