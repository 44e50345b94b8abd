/*
 * Builds and runs the bottom control bar of a call screen. It inflates a bar with camera, mic,
 * more and hang-up buttons into the provider's content view, sends every click through one
 * listener, and keeps the buttons in step with device-media, call, media and coop service
 * callbacks. init must run first: it fixes the active phone id and call handle, creates the action
 * helpers, drawables and animators, registers the listeners and starts a 500 ms handler loop that
 * redraws the mic icon with its energy level. pause stops that loop, resume restarts it, and
 * destroy unregisters the four listeners and removes the bar. Pop-up menus opened from the bar are
 * written to the instance-state bundle and reattached on restore.
 */
package com.lanvilio.call.bar.vc.p2p;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvilio.PermissionUtils;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.action.DebugAction;
import com.lanvilio.call.action.MediaAction;
import com.lanvilio.call.action.PhoneAction;
import com.lanvilio.call.action.ShareScreenAction;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.pop.ClosePopWindow;
import com.lanvilio.call.pop.DtmfPopMenu;
import com.lanvilio.call.pop.MorePopMenu;
import com.lanvilio.call.pop.PhoneMorePopMenu;
import com.lanvilio.call.pop.PopWindowManager;
import com.lanvilio.call.pop.RecordPopMenu;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.call.view.ScreenShareDialog;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.module.common.pop.CommonPopupWindow;
import com.lanvilio.module.common.router.ISettingsRouter;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.module.common.utils.NewUserGuider;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.view.SharePreventDefraudDialog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.coop.CoopLsnrAdapter;
import com.lanvilio.ylservice.call.coop.ICoopListener;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.lang.ref.WeakReference;

/**
 * Bar implementation on top of AbsBar; mUIProvider and mInit, used throughout, are not declared
 * here and come from the base class.
 */
public class BottomBar extends AbsBar {
    private static final String TAG = "BottomBar";
    /**
     * Set to true in onSaveInstanceState; init reads it to choose between reattaching saved
     * pop-ups and loadDefaultConfig.
     */
    private static final String KEY_RESTORE = "KEY_RESTORE";
    private TextView mCameraView;
    private TextView mMicView;
    private TextView mHangupView;
    private RelativeLayout mMoreView;
    private ViewGroup mMenuContainer;
    private ViewGroup mRootView;
    private Context mContext;
    private ValueAnimator mShowAnim;
    private ValueAnimator mHideAnim;
    private IDoubleVideoView mDoubleVideoView;

    private MediaAction mMediaAction;
    private PhoneAction mCallAction;
    private ShareScreenAction mShareScreenAction;
    private DebugAction mDebugAction;

    private DtmfPopMenu mDtmfPopMenu;
    private PhoneMorePopMenu mMorePopWindow;
    private ClosePopWindow mClosePopWindow;

    /**
     * Holds the same activity as mContext, but only the share dialog created in initShareDialog
     * reads it.
     */
    private WeakReference<Context> mWeakContext;
    private CommonPopupWindow mBottomTip;
    /**
     * A single instance serves the camera, mic, more, hang-up and finish-share views, which it
     * tells apart by view id.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    /**
     * Guard so that init and resume never queue a second polling chain; pause clears it so the
     * next resume can start one.
     */
    private boolean mHasStartGetMicEnergy;
    /**
     * Bounds are set once in init because setCompoundDrawables draws a drawable with the bounds it
     * already has.
     */
    private Drawable mDrawableMicMute;
    private Drawable mDrawableEnergy1;
    private Drawable mDrawableEnergy2;
    private Drawable mDrawableEnergy3;
    private Drawable mDrawableEnergy4;
    private ScreenShareDialog mScreenShareDialog;

    /**
     * Kept only so that pause can read its what value; a new Message is built for every send
     * because a Message already handed to the handler cannot be sent again.
     */
    private Message mGetMicEnergyMessage = new Message();
    // Polls the mic energy every 500 ms to refresh the mic icon while unmuted
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 101 does work, and each such message queues the next one, so polling
            // continues until pause or destroy removes the pending message.
            if (msg.what == 101) {
                if (mMicView != null && mMicView.getVisibility() == View.VISIBLE) {
                    // The tag comes from the last updateMenuMic, so polling redraws only an
                    // unmuted mic; a muted or denied icon changes only through the mute listeners.
                    if (MediaAction.MicStatus.UNMUTE.equals(mMicView.getTag())) {
                        updateMenuMic();
                    }
                }

                // The message just handled belongs to the Looper once handleMessage returns, so a
                // fresh one is built for the next tick.
                mGetMicEnergyMessage = new Message();
                mGetMicEnergyMessage.what = 101;
                mHandler.sendMessageDelayed(mGetMicEnergyMessage, 500);
            }
        }
    };

    /**
     * Stays -1 until init reads the active phone id; the bar keeps that phone for its whole life.
     */
    private int mActivePhoneId = -1;
    /**
     * Call handle for mActivePhoneId, fetched once in init; the mute query, the low-bandwidth
     * handler and the more menu's share flag all read it.
     */
    private IHandlerGroup mCallApi;

    /**
     * Stops local screen capture when incoming whiteboard content starts while a capture is
     * running; it passes false, so only stopShareSend runs.
     */
    private ICoopListener mCoopListener = new CoopLsnrAdapter() {
        @Override
        public void onCoopTypeChange() {
            if (ServiceManager.getCoopService().isReceivingWhiteBoard()
                    && ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
                stopCapture(false);
            }
        }
    };

    /**
     * Camera state is refreshed on any call-info change, and the mic on both mute and unmute, so
     * the bar follows changes made outside it.
     */
    private ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onCallInfoChange(int cid) {
            updateMenuCamera();
        }

        @Override
        public void onPhoneMute(int phoneId) {
            updateMenuMic();
        }

        @Override
        public void onPhoneUnMute(int phoneId) {
            updateMenuMic();
        }
    };


    /**
     * Camera mute changes also refresh the device orientation through MediaAction; capture start
     * and stop swap the sharing and video views.
     */
    private final IDeviceMediaListener mDeviceMediaListener = new DeviceMediaLsnAdapter() {
        public void onCameraMuteChanged(boolean muted) {
            updateMenuCamera();
            MediaAction.updateDeviceOrientation();

        }

        @Override
        public void onMicMuteChanged(boolean muted) {
            updateMenuMic();
        }

        @Override
        public void onScreenCaptureStart(boolean succeed) {
            updateShareView();
        }

        @Override
        public void onScreenCaptureStop() {
            updateShareView();
        }
    };

    /**
     * Reads the capture state from the service instead of the callback argument, so a start
     * callback with succeed false still leaves the video pager showing.
     */
    private void updateShareView() {
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            mUIProvider.getVideoPagerView().setVisibility(View.GONE);
            mUIProvider.getSharingView().setVisibility(View.VISIBLE);
        } else {
            mUIProvider.getVideoPagerView().setVisibility(View.VISIBLE);
            mUIProvider.getSharingView().setVisibility(View.GONE);
        }
    }

    /**
     * Called with true from the share button path and with false from the coop listener;
     * stopShareSend runs in both cases.
     */
    private void stopCapture(boolean shutDownCoopShare) {
        if (shutDownCoopShare) {
            shutDownCoopShare();
        }
        ScreenCaptureManager.stopShareSend();

    }

    private void shutDownCoopShare() {
    }

    /**
     * On a bandwidth shortage with the camera on, the camera is muted locally, a toast is shown
     * and the meeting is told to stop sending this user's video; an already muted camera is left
     * alone.
     */
    private IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onVideoLackOfBandwidth() {
            if (ServiceManager.getMediaDeviceService().isCameraMute()) {
                return;
            }
            YLog.i(TAG, "onVideoLackOfBandwidth close Camera !");
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_weeknet_close_camera);
            ServiceManager.getMediaDeviceService().setCameraMute(true);
            MeetingMemberInfo info = mCallApi.getMeeting().selfGetInfo();
            mCallApi.getMeeting().setVideoSendOn(info.getUserId(), false, null);
        }
    };

    @Override
    public void init(UIProvider provider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(provider, talkingState, savedInstanceState);

        // Clearing both flags lets showBottomBarTips consider the hint again for this bar, since
        // it returns early while either flag is true.
        NewUserGuider.getInstance().setHasCheckPhoneBottomBarTips(false);
        NewUserGuider.getInstance().setHasCheckTeamsBottomBarTips(false);

        // The call handle is taken once here; later changes of the active phone do not reach this
        // bar.
        mActivePhoneId = CallUiController.getInstance().getActivePhoneId();
        mCallApi = ServiceManager.getCallService().getCall(mActivePhoneId);
        mMediaAction = new MediaAction();
        mCallAction = new PhoneAction(provider.getReleasable());
        mShareScreenAction = new ShareScreenAction();
        mDebugAction = new DebugAction();
        mRootView = provider.getContentView();
        mDoubleVideoView = mUIProvider.getVideoPagerView().getDoubleVideoView();
        mWeakContext = new WeakReference<>(provider.getActivity());
        mContext = provider.getActivity();
        // Inflated without attaching so the returned view is the bar itself; layoutThis and
        // addLocalVideoPostionRule later cast its params to RelativeLayout.LayoutParams, which
        // depends on mRootView producing that type.
        mMenuContainer = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.tk_phone_bottom_bar, mRootView, false);
        mRootView.addView(mMenuContainer);
        mCameraView = mMenuContainer.findViewById(R.id.camera);
        mMicView = mMenuContainer.findViewById(R.id.mic);
        mHangupView = mMenuContainer.findViewById(R.id.hangup);
        mMoreView = mMenuContainer.findViewById(R.id.rl_more);
        // The finish-share button sits in the sharing view, not in the bar, yet goes through the
        // same click listener.
        mUIProvider.getSharingView().findViewById(R.id.tv_finishShare).setOnClickListener(mListenerAdapter);

        mDrawableMicMute = AppWrapper.getResources().getDrawable(R.drawable.tk_phone_mic_selector);
        mDrawableEnergy1 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_phone_audio_1);
        mDrawableEnergy2 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_phone_audio_2);
        mDrawableEnergy3 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_phone_audio_3);
        mDrawableEnergy4 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_phone_audio_4);

        // All five mic drawables get the same square bounds, so switching between them leaves the
        // mic button's size unchanged.
        final int w0 = AppWrapper.getDimensionPixelOffset(R.dimen.tk_round_size);
        mDrawableMicMute.setBounds(0, 0, w0, w0);
        mDrawableEnergy1.setBounds(0, 0, w0, w0);
        mDrawableEnergy2.setBounds(0, 0, w0, w0);
        mDrawableEnergy3.setBounds(0, 0, w0, w0);
        mDrawableEnergy4.setBounds(0, 0, w0, w0);
        mUIProvider.getVideoLayer().addClickableView(mMenuContainer);
        mCameraView.setOnClickListener(mListenerAdapter);
        mMicView.setOnClickListener(mListenerAdapter);
        mMoreView.setOnClickListener(mListenerAdapter);
        mHangupView.setOnClickListener(mListenerAdapter);

        // Each animator has an alpha holder and a menuMarginBottom holder, but the shared update
        // listener reads only alpha; 100 ms into the 200 ms show, the default
        // accelerate-decelerate curve gives an alpha of 0.5.
        PropertyValuesHolder pvhFrom = PropertyValuesHolder.ofFloat("alpha", 0F, 1F);
        PropertyValuesHolder pvhTo = PropertyValuesHolder.ofInt("menuMarginBottom", 0,
                -mMenuContainer.getHeight());
        mShowAnim = ObjectAnimator.ofPropertyValuesHolder(pvhFrom, pvhTo);
        mShowAnim.setDuration(200);
        mShowAnim.addUpdateListener(mAnimUpdateLsnr);
        mShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mMenuContainer != null){
                    // Shown at the start so the fade-in is seen; a hide turns it GONE only at
                    // its end.
                    mMenuContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hint is tried again once the bar is fully shown, because it is anchored to
                // the more button.
                showBottomBarTips();
            }
        });

        pvhFrom = PropertyValuesHolder.ofFloat("alpha", 1F, 0F);
        pvhTo = PropertyValuesHolder.ofInt("menuMarginBottom", 0,
                -mMenuContainer.getHeight());
        mHideAnim = ObjectAnimator.ofPropertyValuesHolder(pvhFrom, pvhTo);
        mHideAnim.setDuration(200);
        mHideAnim.addUpdateListener(mAnimUpdateLsnr);
        mHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mMenuContainer != null){
                    // GONE is set only after the fade-out has finished, so isVisible still reports
                    // true while the bar is hiding.
                    mMenuContainer.setVisibility(View.GONE);
                }

                // The hint points at the more button, so it is dismissed once the bar is gone.
                if (mBottomTip != null && mBottomTip.isShowing()) {
                    mBottomTip.dismiss();
                }
            }
        });

        // Listeners are registered only after the views, actions and mCallApi exist, because their
        // callbacks use them; destroy removes these same four.
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        ServiceManager.getCoopService().addCoopListener(mCoopListener);
        ServiceManager.getCallService().addCallListener(mCallListener);
        // Both branches refresh camera and mic and show the more button; the restore branch also
        // reattaches any pop-up saved in the bundle.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_RESTORE, false)) {
            updateMenuCamera();
            updateMenuMic();
            mMoreView.setVisibility(View.VISIBLE);
            restorePopWindow(savedInstanceState);
        } else {
            loadDefaultConfig();
        }
        // Runs after the state is set so that the mic loop and hint start from up-to-date button
        // state.
        initShareDialog();
        layoutThis();
        addLocalVideoPostionRule();
        startGetMicEnergyTask();
        showBottomBarTips();
    }

    /**
     * The first tick comes 500 ms after the call; the flag stops a second chain while one is
     * already pending.
     */
    private void startGetMicEnergyTask() {
        if (!mHasStartGetMicEnergy) {
            mHasStartGetMicEnergy = true;
            mGetMicEnergyMessage = new Message();
            mGetMicEnergyMessage.what = 101;
            mHandler.sendMessageDelayed(mGetMicEnergyMessage, 500);
        }
    }

    @Override
    public void resume() {
        super.resume();

        // Restarts the polling that pause stopped, and retries the hint, which may have been
        // skipped while paused.
        startGetMicEnergyTask();
        showBottomBarTips();
    }

    /**
     * Shows the hint over the more button at most once per init. It exits when the hint is already
     * showing or when either check flag is set; when the user has already used the matching
     * feature it only sets the flag.
     */
    private void showBottomBarTips() {
        if (mBottomTip != null && mBottomTip.isShowing()) {
            return;
        }

        CallStyle callStyle = mUIProvider.getCallStyle();
        if (NewUserGuider.getInstance().getHasCheckPhoneBottomBarTips() ||
                NewUserGuider.getInstance().getHasCheckTeamsBottomBarTips()) {
            return;
        }

        if (mMoreView.getVisibility() == View.VISIBLE) {
            // hasShowPhoneBottomTips is set by the upgrade item (tag 2) in P2P calls and
            // hasShowTeamsBottomTips by the dial-pad item (tag 1) in Teams calls.
            if (callStyle == CallStyle.P2P && NewUserGuider.getInstance().hasShowPhoneBottomTips()) {
                NewUserGuider.getInstance().setHasCheckPhoneBottomBarTips(true);
            } else if (callStyle == CallStyle.Teams && NewUserGuider.getInstance().hasShowTeamsBottomTips()) {
                NewUserGuider.getInstance().setHasCheckTeamsBottomBarTips(true);
            } else {
                // Deferred with post so that it runs after the current pass; visibility is checked
                // again because the bar may have been hidden in the meantime.
                mMoreView.post(() -> {
                    if (mMoreView.getVisibility() != View.VISIBLE){
                        return;
                    }
                    if (mBottomTip == null) {
                        int tipsRes = mUIProvider.getCallStyle() == CallStyle.Teams
                                ? R.string.tk_teams_bottom_bar_tips
                                : R.string.tk_phone_bottom_bar_tips;
                        // The pop-up is built once and reused; tapping its content dismisses it.
                        mBottomTip = NewUserGuider.getBottomBarTipsPop(getContent().getContext(), tipsRes, (view, resource) -> {
                            view.setOnClickListener(v -> {
                                if (mBottomTip != null) {
                                    mBottomTip.dismiss();
                                }
                            });
                        });
                    }

                    // Uses the style read before the post; any style other than P2P sets the Teams
                    // flag.
                    if (callStyle == CallStyle.P2P) {
                        NewUserGuider.getInstance().setHasCheckPhoneBottomBarTips(true);
                    } else {
                        NewUserGuider.getInstance().setHasCheckTeamsBottomBarTips(true);
                    }

                    // measure(0, 0) measures with UNSPECIFIED in both directions, which yields the
                    // content's natural size before it is shown.
                    mBottomTip.getContentView().measure(0, 0);
                    // Centers the hint over the button: a 120 px button and a 200 px hint give 60
                    // - 100 = -40.
                    int xOffset = (mMoreView.getMeasuredWidth() / 2 - mBottomTip.getContentView().getMeasuredWidth() / 2);
                    int bottomBarHeight = mMoreView.getMeasuredHeight();
                    // The negative y lifts the hint above the button, then 5 dp pulls it back
                    // down: a 120 px button, a hint height of 80 and 5 dp = 15 px give -(80 + 120
                    // - 15) = -185.
                    mBottomTip.showAsDropDown(mMoreView, xOffset, -(mBottomTip.getHeight() + bottomBarHeight - DensityUtils.dp2px(getContent().getContext(), 5)));
                });
            }
        }
    }

    @Override
    public void pause() {
        mHasStartGetMicEnergy = false;
        mHandler.removeMessages(mGetMicEnergyMessage.what);
    }

    @Override
    public void onScreenOrientationChanged(int screenOrientation) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(KEY_RESTORE, true);
            PopWindowManager.getInstance().savedPopWindow(outState, mDtmfPopMenu);
            PopWindowManager.getInstance().savedPopWindow(outState, mMorePopWindow);
            PopWindowManager.getInstance().savedPopWindow(outState, mClosePopWindow);
        }
    }

    /**
     * Looks up the saved pop-up fragment through the activity's fragment manager and stores it in
     * the field for its type. Only the more menu gets mMoreMenuListener back, because the listener
     * is not part of the saved state. Any exception is logged, and init carries on.
     */
    private void restorePopWindow(Bundle savedInstanceState) {
        try {
            FragmentManager manager = mUIProvider.getActivity().getSupportFragmentManager();
            Fragment pop = (Fragment) PopWindowManager.getInstance().findRestorePopWindow(
                    savedInstanceState, manager);
            if (pop != null) {
                if (pop instanceof DtmfPopMenu) {
                    mDtmfPopMenu = (DtmfPopMenu) pop;
                    PopWindowManager.getInstance().restorePopWindow(mDtmfPopMenu, null);
                } else if (pop instanceof MorePopMenu) {
                    mMorePopWindow = (PhoneMorePopMenu) pop;
                    PopWindowManager.getInstance().restorePopWindow(mMorePopWindow, mMoreMenuListener);
                } else if (pop instanceof RecordPopMenu) {
                    mClosePopWindow = (ClosePopWindow) pop;
                    PopWindowManager.getInstance().restorePopWindow(mClosePopWindow, null);
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "restorePopWindow " + e.getLocalizedMessage());
        }
    }

    /**
     * The dialog is shown by onClickMenuShare while a remote share or whiteboard is being
     * received; confirming asks ScreenCaptureManager to start a capture with the activity.
     */
    private void initShareDialog() {
        mScreenShareDialog = new ScreenShareDialog(mWeakContext.get());
        mScreenShareDialog.setConfirmListener(item -> {
            ScreenCaptureManager.requestStartCapture((Activity) mWeakContext.get());
            return true;
        });
    }

    @Override
    public void destroy() {
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        ServiceManager.getCoopService().removeCoopListener(mCoopListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        mHandler.removeCallbacksAndMessages(null);
        mCallAction.release();
        mMediaAction.release();
        mShareScreenAction.release();
        mDebugAction.release();
        if (mBottomTip != null && mBottomTip.isShowing()) {
            mBottomTip.dismiss();
        }
        if (mRootView != null) {
            mRootView.removeView(mMenuContainer);
        }
        mShowAnim.removeAllListeners();
        mShowAnim.removeAllUpdateListeners();
        mHideAnim.removeAllListeners();
        mHideAnim.removeAllUpdateListeners();
    }

    /**
     * Used by switchMediaType to refresh the camera, mic and more buttons together.
     */
    public void updateMenus() {
        updateMenuCamera();
        updateMenuMic();
        updateMenuMore();
    }

    @Override
    public boolean isOverLayer() {
        return true;
    }

    /**
     * Same visible state as the restore branch of init, but without reattaching pop-ups.
     */
    public void loadDefaultConfig() {
        updateMenuCamera();
        updateMenuMic();
        mMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (mHideAnim != null && mShowAnim != null && mInit) {
            if (!mHideAnim.isRunning() && !mShowAnim.isRunning()) {
                mHideAnim.start();
            }
        }
    }

    @Override
    public void show() {
        if (mShowAnim != null && mHideAnim != null && mInit) {
            if (!mHideAnim.isRunning() && !mShowAnim.isRunning()) {
                mShowAnim.start();
            }
        }
    }

    @Override
    public boolean isVisible() {
        if (mMenuContainer == null) {
            return false;
        }
        return mMenuContainer.getVisibility() == View.VISIBLE;
    }

    public View getContent() {
        return mMenuContainer;
    }

    /**
     * For type 0 it re-registers the bar with the video layer, sets the camera, mic and more
     * listeners again (hang-up keeps its own) and refreshes the buttons; every type reapplies the
     * layout rule.
     */
    @Override
    public void switchMediaType(int type) {
        if (type == 0) {
            if (mMenuContainer != null) {
                mUIProvider.getVideoLayer().addClickableView(mMenuContainer);
                mCameraView.setOnClickListener(mListenerAdapter);
                mMicView.setOnClickListener(mListenerAdapter);
                mMoreView.setOnClickListener(mListenerAdapter);
                updateMenus();
            }
        }
        addLocalVideoPostionRule();
    }

    /**
     * A single DtmfPopMenu is created and reused; isAdded prevents adding the same fragment twice.
     */
    public void showDtmfDialog() {
        if (mUIProvider == null) {
            return;
        }
        if (mDtmfPopMenu == null) {
            mDtmfPopMenu = new DtmfPopMenu();
        }
        if (!mDtmfPopMenu.isAdded()) {
            mDtmfPopMenu.show(mUIProvider.getActivity().getSupportFragmentManager());
        }
    }

    /**
     * The tag holds the status set by the last updateMenuCamera; mContext must be an
     * AppCompatActivity for the cast to succeed.
     */
    void onClickMenuCamera(TextView v) {
        MediaAction.CameraStatus cameraStatus = (MediaAction.CameraStatus) v.getTag();
        mMediaAction.clickCameraMute((AppCompatActivity) mContext, cameraStatus, new GeneralCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                updateMenuCamera();
            }
        });
    }

    /**
     * The tag is set only inside the asynchronous isMute callback, so clicks that arrive before
     * the first answer are ignored.
     */
    void onClickMenuMic(TextView v) {
        if (mMicView == null || mMicView.getTag() == null) {
            return;
        }

        MediaAction.MicStatus micStatus = (MediaAction.MicStatus) mMicView.getTag();
        mMediaAction.clickMicMute((AppCompatActivity) mContext, micStatus, new CallBack<Void, BizCodeModel>() {
            @Override
            public void onSuccess(Void unused) {
                updateMenuMic();
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
            }
        });
    }


    /**
     * A running capture is stopped together with coop share; with an incoming share or whiteboard
     * the confirm dialog is shown first; otherwise capture is requested at once.
     */
    void onClickMenuShare() {
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            stopCapture(true);
        } else if (ServiceManager.getActiveCall().getCall().getIsReceivingShare()
                || ServiceManager.getCoopService().isReceivingWhiteBoard()) {
            mScreenShareDialog.show();
        } else {
            ScreenCaptureManager.requestStartCapture((Activity) mContext);
        }
    }

    /**
     * Handles more-menu picks: type 2 only closes the menu, and each handled tag runs its action
     * and then closes it. Tag 10 closes the menu only when a double video view exists; tags not
     * listed leave the menu open.
     */
    private InnerListView.OnItemClickListener mMoreMenuListener = new InnerListView.OnItemClickListener() {

        @Override
        public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
            PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
            if (mMorePopWindow == null) {
                YLog.e(TAG, "onMenuClick: mMorePopWindow is null");
                return;
            }
            if (item.type == 2) {
                mMorePopWindow.dismiss();
            } else if (item.tag == 1) {
                if (mUIProvider.getCallStyle() == CallStyle.Teams) {
                    NewUserGuider.getInstance().setHasShowTeamsBottomTips(true);
                }

                AnalyticsManager.onEvent(mContext, "Meeting_More_Dialpad");
                showDtmfDialog();
                mMorePopWindow.dismiss();
            } else if (item.tag == 10) {
                if (mDoubleVideoView != null) {
                    mDoubleVideoView.setSmallVideoVisible(true);
                    mMorePopWindow.dismiss();
                }
            } else if (item.tag == 9) {
                AnalyticsManager.onEvent(mContext, "Meeting_More_HideLocalScreen");
                if (mDoubleVideoView != null) {
                    mDoubleVideoView.setSmallVideoVisible(false);
                }
                mMorePopWindow.dismiss();
            } else if (item.tag == 11) {
                mDebugAction.switchVideoDump();
                mMorePopWindow.dismiss();
            } else if (item.tag == 2) {
                if (mUIProvider.getCallStyle() == CallStyle.P2P) {
                    NewUserGuider.getInstance().setHasShowPhoneBottomTips(true);
                }
                CallUiController.getInstance().upgradeToMeeting();
                mMorePopWindow.dismiss();
            } else if (item.tag == 12) {
                // The anti-fraud prompt appears only when the setting is on and no capture is
                // running, and never when isYmsVersion is true; its confirm button runs the same
                // share path.
                if (ServiceManager.getSettingsService().getShowSharePreventDefraud() && !ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
                    final SharePreventDefraudDialog dlg = new SharePreventDefraudDialog(mContext);
                    dlg.setClickListener(new SharePreventDefraudDialog.OnClickListener() {
                        @Override
                        public void onConfirmClick() {
                            onClickMenuShare();
                        }
                    });
                    if (!VersionHelper.isYmsVersion()) {
                        dlg.show();
                    } else {
                        onClickMenuShare();
                    }
                } else {
                    onClickMenuShare();
                }
                // The menu closes right away, even while the prompt dialog is still waiting for
                // the user.
                mMorePopWindow.dismiss();
            } else if (item.tag == 13) {
                // The settings module is looked up by its router path; if none is found, nothing
                // opens but the menu still closes.
                ISettingsRouter settingsRouter = (ISettingsRouter) ModuleManager.getService("/ylsettings/router");
                if (settingsRouter != null) {
                    settingsRouter.startSettingFeedbackActivity(mUIProvider.getActivity());
                }
                mMorePopWindow.dismiss();
            }
        }
    };

    private class ListenerAdapter implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // isInvalidClick filters rapid repeated taps before any action runs.
            if (YLUtils.isInvalidClick()) {
                YLog.i(TAG, "isInvalidClick");
                return;
            }
            if (v.getId() == R.id.camera) {
                onClickMenuCamera((TextView) v);
            } else if (v.getId() == R.id.mic) {
                onClickMenuMic((TextView) v);
            } else if (v.getId() == R.id.tv_finishShare) {
                onClickMenuShare();
            } else if (v.getId() == R.id.rl_more) {
                onClickMenuMore();
                AnalyticsManager.onEvent(mContext, "Meeting_More");
            } else if (v.getId() == R.id.hangup) {
                onClickMenuHangup();
            }
        }
    }

    void onClickMenuMore() {
        // Created once; the share flag is copied only at creation, while local video visibility is
        // refreshed on every open.
        if (mMorePopWindow == null) {
            mMorePopWindow = new PhoneMorePopMenu();
            mMorePopWindow.setUIProvider(mUIProvider);
            mMorePopWindow.setMenuListner(mMoreMenuListener);
            if (mCallApi.getCall() != null) {
                mMorePopWindow.setEnableShare(mCallApi.getCall().isEnableShare());
            }
        }
        if (mDoubleVideoView != null) {
            mMorePopWindow.setIsLocalVisible(mDoubleVideoView.isSmallVideoVisible());
        }
        mMorePopWindow.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    /**
     * One ClosePopWindow is created and reused, and shown again on each tap.
     */
    private void onClickMenuHangup() {
        if (mClosePopWindow == null) {
            mClosePopWindow = new ClosePopWindow();
        }
        mClosePopWindow.show(mUIProvider.getActivity());
    }

    /**
     * Sizes the bar to the shorter real screen side so its width is the same in both orientations:
     * a 1080 x 2400 screen gives 1080. It is pinned to the bottom center.
     */
    private void layoutThis() {
        Point point = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        int x = point.x;
        int y = point.y;
        RelativeLayout.LayoutParams relativeLP = (RelativeLayout.LayoutParams) mMenuContainer.getLayoutParams();
        relativeLP.width = (x > y ? y : x);
        relativeLP.height = mContext.getResources()
                .getDimensionPixelSize(R.dimen.tk_phone_bar_height);
        relativeLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mMenuContainer.setLayoutParams(relativeLP);
    }

    /**
     * alignWithParent makes RelativeLayout use the parent as the anchor when a rule's anchor view
     * is missing or gone.
     */
    private void addLocalVideoPostionRule() {
        if (getContent() == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getContent().getLayoutParams();
        if (params == null) {
            return;
        }
        params.alignWithParent = true;
        getContent().setLayoutParams(params);
    }

    private void updateMenuCamera() {
        // VISIBLE and GONE change visibility only and keep the current text and selection; MUTE
        // and DENIED look the same. The status is stored in the tag for onClickMenuCamera.
        MediaAction.CameraStatus cameraStatus = mMediaAction.getCameraMenuStatus();
        switch (cameraStatus) {
            case VISIBLE:
                mCameraView.setVisibility(View.VISIBLE);
                break;
            case GONE:
                mCameraView.setVisibility(View.GONE);
                break;
            case MUTE:
                mCameraView.setVisibility(View.VISIBLE);
                mCameraView.setSelected(false);
                mCameraView.setText(R.string.tk_open_video);
                break;
            case DENIED:
                mCameraView.setVisibility(View.VISIBLE);
                mCameraView.setSelected(false);
                mCameraView.setText(R.string.tk_open_video);
                break;
            case UNMUTE:
                mCameraView.setVisibility(View.VISIBLE);
                mCameraView.setSelected(true);
                mCameraView.setText(R.string.tk_close_video);
                break;
            default:
                break;
        }
        mCameraView.setTag(cameraStatus);
    }

    private void updateMenuMic() {
        // Mute state comes back through a callback; missing audio permission overrides it and
        // marks the mic DENIED, showing the muted look.
        mCallApi.getCall().isMute(new CallBack<Boolean, BizCodeModel>() {
            @Override
            public void onSuccess(Boolean param) {
                if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
                    mMicView.setTag(MediaAction.MicStatus.DENIED);
                    switchMicDrawableTop(false);
                    return;
                }

                if (param) {
                    mMicView.setTag(MediaAction.MicStatus.MUTE);
                    switchMicDrawableTop(false);
                } else {
                    mMicView.setTag(MediaAction.MicStatus.UNMUTE);
                    switchMicDrawableTop(true);
                }
            }
        });
    }

    private void switchMicDrawableTop(boolean isSelected) {
        // isSelected means unmuted, so the button then reads tk_mute. The top drawable follows the
        // energy level, and any level other than 1 to 4 keeps the mute drawable.
        mMicView.setText(isSelected ? R.string.tk_mute : R.string.tk_un_mute);
        Drawable drawable = mDrawableMicMute;
        if (isSelected) {
            switch (mMediaAction.getMicEnergyLevel()) {
                case LEVEL_1:
                    drawable = mDrawableEnergy1;
                    break;
                case LEVEL_2:
                    drawable = mDrawableEnergy2;
                    break;
                case LEVEL_3:
                    drawable = mDrawableEnergy3;
                    break;
                case LEVEL_4:
                    drawable = mDrawableEnergy4;
                    break;
            }
        }
        mMicView.setCompoundDrawables(null, drawable, null, null);
        mMicView.setSelected(isSelected);
        mMicView.setVisibility(View.VISIBLE);
    }

    public void updateMenuMore() {
        mMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the value by the holder name "alpha", so it must match the name used in init.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimUpdateLsnr = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float alpha = (float) animation.getAnimatedValue("alpha");
            mMenuContainer.setAlpha(alpha);
        }
    };
}
