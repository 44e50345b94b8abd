/*
 * Builds and drives the bottom toolbar of the meeting screen: camera, mic, screen share,
 * participants, chat, Q&A, vote and a "More" menu that leads to recording, RTMP, the dial pad,
 * debug dumps and settings. init() inflates the bar into the UI provider's content view, creates
 * the Action helpers that do the real work, and registers listeners with the call, media-device,
 * coop, chat and Q&A services. Service callbacks and lifecycle calls then call the updateMenuXxx
 * methods, which read state from the actions and the active call and set visibility, labels,
 * icons, view tags and unread badges. Clicks go through one shared ListenerAdapter, which reads
 * the status stored in a view's tag and hands it to an action. Pop menus are fragments that
 * survive activity recreation through PopWindowManager. destroy() undoes the registrations, stops
 * the mic-energy polling loop and removes the bar.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvilio.aqua.meetingvote.types.VoteStatus;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.MeetingSettingActivity;
import com.lanvilio.call.action.DebugAction;
import com.lanvilio.call.action.MediaAction;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingChatAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.action.PhoneAction;
import com.lanvilio.call.action.RecordAction;
import com.lanvilio.call.action.RtmpAction;
import com.lanvilio.call.action.ShareScreenAction;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.meetingcontrol.MemberListActivity;
import com.lanvilio.call.pop.DtmfPopMenu;
import com.lanvilio.call.pop.MorePopMenu;
import com.lanvilio.call.pop.OpenCameraConfirmWindow;
import com.lanvilio.call.pop.OpenMicrophoneConfirmWindow;
import com.lanvilio.call.pop.PopWindowManager;
import com.lanvilio.call.pop.RecordPopMenu;
import com.lanvilio.call.pop.RtmpPopMenu;
import com.lanvilio.call.qa.activity.QAListActivity;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.call.vote.VoteDialog;
import com.lanvilio.module.common.pop.CommonPopupWindow;
import com.lanvilio.module.common.router.ISettingsRouter;
import com.lanvilio.module.common.utils.NewUserGuider;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.common.view.MsgView;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.view.SharePreventDefraudDialog;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.coop.CoopLsnrAdapter;
import com.lanvilio.ylservice.call.coop.ICoopListener;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.chat.ChatLsnAdapter;
import com.lanvilio.ylservice.call.impl.chat.IChatListener;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMediaSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingQASetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRtmpStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.call.impl.meeting.entity.VoteMainInfo;
import com.lanvilio.ylservice.call.impl.qa.IQAListener;
import com.lanvilio.ylservice.call.impl.qa.QALsnAdapter;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.ChangeObserver;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.util.Arrays;
import java.util.List;

/**
 * 会议Bottombar
 */
public class BottomBar extends AbsBar implements RecordPopMenu.RecordEvent {

    private final static String TAG = "BottomBar";

    /**
     * Flag written by onSaveInstanceState; init() checks it to choose between a default setup and
     * a restore that also reattaches any saved pop menu.
     */
    private static final String KEY_RESTORE = "KEY_RESTORE";

    /**
     * Activity taken from the UI provider in init(); click handlers cast it to Activity or
     * AppCompatActivity.
     */
    private Context mContext;

    private ViewGroup mRootView;
    /**
     * Bar layout inflated in init() and added to mRootView; destroy() removes it, and isVisible()
     * and the hide/show animators act on its visibility and alpha.
     */
    private ViewGroup mMenuContainer;

    /**
     * The camera button's tag holds the CameraStatus last written by updateMenuCamera, and
     * onClickMenuCamera reads that tag.
     */
    private TextView mCameraView;
    /**
     * The mic button's tag holds the MicStatus last written by updateMenuMic; the click handler
     * and the energy polling loop both read it.
     */
    private TextView mMicView;
    private TextView mShareView;
    private ViewGroup mMoreView;
    /**
     * Badge on the More button; updateMenuMore fills it with unread chat, unanswered Q&A, or the
     * sum of the two, depending on role.
     */
    private MsgView mMoreMsgCountView; // 未读数

    private RelativeLayout mParticularView;
    /**
     * Badge on the participants button; only users with manager permission see it, and it shows
     * the hand-up count plus the lobby count.
     */
    private MsgView mParticularMsgCountView;
    private RelativeLayout mChatView;
    private MsgView mChatMsgCountView; // 未读数

    private ViewGroup mQAView;
    private MsgView mMsgViewQA; // 0的时候不显示
    private ViewGroup mVoteView;

    private Drawable mDrawableHandUp;   // 手的图标
    private Drawable mDrawableMicMute;  // 麦克风图标
    private Drawable mDrawableStartShare;// 开启分享的图标
    private Drawable mDrawableStopShare;// 结束分享的图标

    /**
     * Four mic-level icons that switchMicDrawableTop picks from while the mic is unmuted, so the
     * icon follows the speaking level reported by MediaAction.
     */
    private Drawable mDrawableEnergy1;
    private Drawable mDrawableEnergy2;
    private Drawable mDrawableEnergy3;
    private Drawable mDrawableEnergy4;

    /**
     * Pop menus are fragments; they are created on first use, then reused, saved in
     * onSaveInstanceState and picked up again by restorePopWindow.
     */
    private DtmfPopMenu mDtmfPopMenu;
    private RtmpPopMenu mRtmpPopMenu;
    private RecordPopMenu mRecordPopMenu;

    private MorePopMenu mMorePopWindow;
    /**
     * Both animators are built in init(); hide() and show() refuse to start either one while
     * either is still running.
     */
    private ValueAnimator mHideAnim;
    private ValueAnimator mShowAnim;

    // 会议相关
    private IHandlerGroup mCallApi;
    /**
     * Double video view whose small local video is hidden or shown from the More menu, and whose
     * state is passed to MorePopMenu each time it opens.
     */
    private IDoubleVideoView mDoubleVideoView;

    /**
     * Confirmation windows shown when the meeting asks this user to turn the camera or mic on;
     * they are hidden on a cancel callback, on entering the lobby and in destroy().
     */
    private OpenCameraConfirmWindow mOpenCameraConfirmWindow;
    private OpenMicrophoneConfirmWindow mOpenMicrophoneConfirmWindow;

    // Action管理类
    private MediaAction mMediaAction;
    private PhoneAction mCallAction;
    private RecordAction mRecordAction;
    private RtmpAction mRtmpAction;
    private ShareScreenAction mShareScreenAction;
    private MeetingMemberAction mMeetingMemberAction;
    private MeetingChatAction mMeetingChatAction;
    private DebugAction mDebugAction;
    private MeetingAction mMeetingAction;
    /**
     * Guide popup created lazily by showBottomBarTips and anchored above the participants button;
     * hiding the bar, a role change, or a visit to the member list dismisses it.
     */
    private CommonPopupWindow mBottomTip;

    /**
     * Vote dialog that onClickMenuVote builds again whenever it was released or belongs to an
     * activity that is no longer on top; releaseDialog dismisses it and clears it.
     */
    private VoteDialog voteDialog;

    /**
     * One click listener shared by every button of the bar and by the finish-share button on the
     * sharing view; it dispatches on view id.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    /**
     * Dismisses the vote dialog and sets it to null, so the next onClickMenuVote builds a fresh
     * dialog for the current top activity.
     */
    private void releaseDialog() {
        if (voteDialog != null) {
            voteDialog.dismiss();
            voteDialog = null;
        }
    }

    /**
     * Setup order matters: the actions and drawables come first, then the layout is inflated, the
     * views are found and the click listeners set, then the animators (which read the container
     * height) are built and the service listeners registered. Only after that is the menu state
     * loaded or restored, the confirm windows created, and polling and the guide tip started, or
     * the bar hidden if self is in the lobby.
     */
    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(uiProvider, talkingState, savedInstanceState);
        // Clears the guide "checked" flag, so each init gives showBottomBarTips one new chance to
        // decide whether to show the tip.
        NewUserGuider.getInstance().setHasCheckMeetingBottomBarTips(false);

        // Active call captured once; later updates read meeting, chat and Q&A state through it,
        // though a few methods ask CallUiController or ServiceManager for the active call instead.
        mCallApi = ServiceManager.getCallService().getActiveCall();

        // 初始化相关的
        mMediaAction = new MediaAction();
        mCallAction = new PhoneAction(uiProvider.getReleasable());
        mRecordAction = new RecordAction();
        mRtmpAction = new RtmpAction();
        mShareScreenAction = new ShareScreenAction();
        mMeetingMemberAction = new MeetingMemberAction();
        mMeetingChatAction = new MeetingChatAction();
        mDebugAction = new DebugAction();
        mMeetingAction = new MeetingAction();

        // setCompoundDrawables draws each drawable at its bounds, so each mic, hand and energy
        // icon is given a square box here; for example a dimension of 72 px gives each of them 72
        // x 72.
        mDrawableMicMute = AppWrapper.getResources().getDrawable(R.drawable.tk_menu_mic_selector);
        mDrawableHandUp = AppWrapper.getResources().getDrawable(R.drawable.tk_menu_handup_selector);
        mDrawableEnergy1 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_white_audio_1);
        mDrawableEnergy2 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_white_audio_2);
        mDrawableEnergy3 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_white_audio_3);
        mDrawableEnergy4 = AppWrapper.getResources().getDrawable(R.drawable.ic_tk_white_audio_4);
        int size = AppWrapper.getDimensionPixelOffset(R.dimen.tk_bottom_menu_size);
        mDrawableMicMute.setBounds(0, 0, size, size);
        mDrawableHandUp.setBounds(0, 0, size, size);
        mDrawableEnergy1.setBounds(0, 0, size, size);
        mDrawableEnergy2.setBounds(0, 0, size, size);
        mDrawableEnergy3.setBounds(0, 0, size, size);
        mDrawableEnergy4.setBounds(0, 0, size, size);

        mRootView = uiProvider.getContentView();
        mDoubleVideoView = mUIProvider.getVideoPagerView().getDoubleVideoView();
        mContext = uiProvider.getActivity();
        // Inflating with mRootView as parent but attachToRoot false gives the bar layout params
        // for that parent; the next line then adds it explicitly.
        mMenuContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tk_meeting_bottom_bar, mRootView, false);
        mRootView.addView(mMenuContainer);

        mCameraView = mMenuContainer.findViewById(R.id.camera);
        mMicView = mMenuContainer.findViewById(R.id.mic);
        mShareView = mMenuContainer.findViewById(R.id.share);
        mMoreView = mMenuContainer.findViewById(R.id.rl_more);
        mMoreMsgCountView = mMenuContainer.findViewById(R.id.more_msg_count);

        mParticularView = mMenuContainer.findViewById(R.id.rl_particular);
        mParticularMsgCountView = mMenuContainer.findViewById(R.id.particular_msg_count);
        mChatView = mMenuContainer.findViewById(R.id.rl_chat);
        mChatMsgCountView = mMenuContainer.findViewById(R.id.chat_msg_count);
        mQAView = mMenuContainer.findViewById(R.id.rl_qa);
        mVoteView = mMenuContainer.findViewById(R.id.rl_vote);
        mMsgViewQA = mMenuContainer.findViewById(R.id.msg_view_qa);

        // The finish-share button lives on the separate sharing view but goes through the same
        // adapter, where its id leads to onClickFinishShare(true).
        mUIProvider.getSharingView().findViewById(R.id.tv_finishShare).setOnClickListener(mListenerAdapter);

        // 把主菜单作为可视区域
        mUIProvider.getVideoLayer().addClickableView(mMenuContainer);

        mParticularView.setOnClickListener(mListenerAdapter);
        mChatView.setOnClickListener(mListenerAdapter);
        mQAView.setOnClickListener(mListenerAdapter);
        mVoteView.setOnClickListener(mListenerAdapter);
        mCameraView.setOnClickListener(mListenerAdapter);
        mMicView.setOnClickListener(mListenerAdapter);
        mShareView.setOnClickListener(mListenerAdapter);
        mMoreView.setOnClickListener(mListenerAdapter);

        // Unlike the mic icons, the share icons get their own minimum width and height as bounds,
        // not the menu size.
        mDrawableStartShare = mContext.getDrawable(R.drawable.tk_menu_share);
        mDrawableStartShare.setBounds(0, 0, mDrawableStartShare.getMinimumWidth(), mDrawableStartShare.getMinimumHeight());
        mDrawableStopShare = mContext.getDrawable(R.drawable.tk_menu_share_selector);
        mDrawableStopShare.setBounds(0, 0, mDrawableStopShare.getMinimumWidth(), mDrawableStopShare.getMinimumHeight());

        // Hide animation: alpha goes from 1 to 0 over 200 ms. The shared update listener applies
        // only the alpha value, so the int property holder has no effect on the layout.
        mHideAnim = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofInt("menuMarginBottom", 0, -mMenuContainer.getHeight()));
        mHideAnim.setDuration(200);
        mHideAnim.addUpdateListener(mAnimUpdateLsnr);
        // At the end the bar is set to GONE and the guide tip is dismissed, since the tip points
        // at a button that is no longer on screen.
        mHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mMenuContainer != null) {
                    mMenuContainer.setVisibility(View.GONE);
                }
                if (mBottomTip != null && mBottomTip.isShowing()) {
                    mBottomTip.dismiss();
                }
            }
        });
        // Fades from 0 to 1 over 200 ms. At the start the bar becomes VISIBLE, and at the end the
        // guide tip gets another chance to show.
        mShowAnim = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofInt("menuMarginBottom", 0, -mMenuContainer.getHeight()));
        mShowAnim.setDuration(200);
        mShowAnim.addUpdateListener(mAnimUpdateLsnr);
        mShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mMenuContainer != null) {
                    mMenuContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showBottomBarTips();
            }
        });

        // Each registration here has a matching removal in destroy(); the callbacks are what keep
        // the buttons in step with meeting and device state after init.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        ServiceManager.getCoopService().addCoopListener(mCoopListener);
        ServiceManager.getCallService().addChatListener(mChatListener);
        ServiceManager.getCallService().addQAListener(mQAListener);

        // A missing bundle or a missing flag means a fresh start. The restore branch runs the same
        // menu updates as loadDefaultConfig and then also reattaches any pop menu saved in the
        // bundle.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(KEY_RESTORE, false)) {
            loadDefaultConfig();
        } else {
            updateMenuCamera();
            updateMenuMic();
            updateMenuShare();
            updateMenuParticular();
            updateMenuChat();
            updateMenuQA();
            updateMenuVote();
            mMoreView.setVisibility(View.VISIBLE);

            restorePopWindow(savedInstanceState);
        }

        initWindow();

        // While self waits in the lobby the whole bar stays GONE, and neither mic polling nor the
        // guide tip starts; hide() and show() keep it GONE too.
        if (mCallApi.getMeeting().selfInLobby()) {
            mMenuContainer.setVisibility(View.GONE);
        } else {
            // Outside the lobby the bar gets its layout rule, mic-energy polling starts (first
            // tick after 500 ms), and the guide tip is tried.
            addLocalVideoPostionRule();

            startGetMicEnergyTask();
            showBottomBarTips();
        }
    }

    /**
     * Looks up the fragment PopWindowManager saved in the bundle and stores it in the matching
     * field. The More and Record menus also get their listeners again (mMoreMenuListener and this
     * bar as RecordEvent); the dial pad is only stored. Any exception is logged and swallowed, so
     * a failed restore only loses the menu and does not break init.
     */
    private void restorePopWindow(Bundle savedInstanceState) {
        try {
            FragmentManager fm = mUIProvider.getActivity().getSupportFragmentManager();
            Fragment win = (Fragment) PopWindowManager.getInstance().findRestorePopWindow(savedInstanceState, fm);
            if (win != null) {
                if (win instanceof DtmfPopMenu) {
                    mDtmfPopMenu = (DtmfPopMenu) win;
                } else if (win instanceof MorePopMenu) {
                    mMorePopWindow = (MorePopMenu) win;
                    PopWindowManager.getInstance().restorePopWindow(mMorePopWindow, mMoreMenuListener);
                } else if (win instanceof RecordPopMenu) {
                    mRecordPopMenu = (RecordPopMenu) win;
                    PopWindowManager.getInstance().restorePopWindow(mRecordPopMenu, this);
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "restorePopWindow " + e.getLocalizedMessage());
        }
    }

    /**
     * Marks the bundle so init() takes the restore path, then lets PopWindowManager save each of
     * the three pop menus.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(KEY_RESTORE, true);

            PopWindowManager.getInstance().savedPopWindow(outState, mDtmfPopMenu);
            PopWindowManager.getInstance().savedPopWindow(outState, mMorePopWindow);
            PopWindowManager.getInstance().savedPopWindow(outState, mRecordPopMenu);
        }
    }

    /**
     * Message used by the mic-energy loop; a fresh Message is built for each post because a
     * Message already handed to a Handler must not be sent again, and pause() reads its what value
     * to cancel pending posts.
     */
    private Message mGetMicEnergyMessage = new Message();

    /**
     * mHasStartGetMicEnergy keeps repeated calls from init() and resume() from starting a second
     * polling chain; the first tick arrives 500 ms later.
     */
    private void startGetMicEnergyTask() {
        if (!mHasStartGetMicEnergy) {
            mHasStartGetMicEnergy = true;
            mGetMicEnergyMessage = new Message();
            mGetMicEnergyMessage.what = 101;
            mHandler.sendMessageDelayed(mGetMicEnergyMessage, 500);
        }
    }

    /**
     * On return to the foreground the badges and the vote button are refreshed, polling restarts
     * (pause() cleared its flag) and the guide tip gets another try.
     */
    @Override
    public void resume() {
        super.resume();

        updateMenuMore();
        updateMenuChat();
        updateMenuQA();
        updateMenuVote();

        startGetMicEnergyTask();

        showBottomBarTips();
    }

    /**
     * Shows the guide tip at most once per init and only to the host. Any call type other than 1
     * returns at once. If the tip is already up it stays until the user has opened the member
     * list. The check flag is set when the host passes the check and always set for non-hosts, so
     * later calls skip the block.
     */
    private void showBottomBarTips() {
        if (CallUiController.getInstance().getCallIntent().getCallType() != 1) {
            return;
        }

        if (mBottomTip != null && mBottomTip.isShowing()) {
            if (NewUserGuider.getInstance().hasShowMeetingBottomTips()) {
                mBottomTip.dismiss();
            }
            return;
        }

        if (!NewUserGuider.getInstance().getHasCheckMeetingBottomBarTips()
                && mParticularView.getVisibility() == View.VISIBLE
                && mMeetingAction.hasSeeMemberPermission()) { // 显示 参会者 按钮
            if (!NewUserGuider.getInstance().hasShowMeetingBottomTips() && MeetingMemberRole.HOST.equals(mMeetingMemberAction.getSelfRole())) {
                // Posting to the button's queue runs the code after the pending layout pass, so
                // the button has measured sizes; the permission and visibility checks are repeated
                // because they may have changed in between.
                mParticularView.post(() -> {
                    if (mMeetingAction.hasSeeMemberPermission()
                            && mParticularView.getVisibility() == View.VISIBLE) {
                        if (mBottomTip == null) {
                            mBottomTip = NewUserGuider.getBottomBarTipsPop(getContent().getContext(), R.string.tk_meeting_bottom_bar_tips, (view, layoutResId) -> {
                                view.setOnClickListener(v -> {
                                    if (mBottomTip != null) {
                                        mBottomTip.dismiss();
                                    }
                                });
                            });
                        }
                        NewUserGuider.getInstance().setHasCheckMeetingBottomBarTips(true);
                        // measure(0, 0) uses UNSPECIFIED specs, so the tip's natural size is
                        // measured. offX centres it on the button: a 120 px button and a 200 px
                        // tip give 60 - 100 = -40.
                        mBottomTip.getContentView().measure(0, 0);
                        int offX = mParticularView.getMeasuredWidth() / 2 - mBottomTip.getContentView().getMeasuredWidth() / 2;

                        // Stops here when the activity is finishing, so no popup window is
                        // attached to an activity that is going away.
                        if (mUIProvider == null || mUIProvider.getActivity().isFinishing()) {
                            return;
                        }

                        // showAsDropDown places the tip below the anchor; the negative y lifts it
                        // by its own height plus the anchor's height, less 5 dp. If getHeight()
                        // returns 80, the anchor is 100 px and 5 dp is 15 px, y is -165 and the
                        // tip overlaps the anchor's top by 15 px.
                        mBottomTip.showAsDropDown(mParticularView, offX, -(mBottomTip.getHeight() + mParticularView.getMeasuredHeight() - DensityUtils.dp2px(getContent().getContext(), 5)));
                    }
                });
            } else {
                NewUserGuider.getInstance().setHasCheckMeetingBottomBarTips(true);
            }
        }
    }

    /**
     * Stops the polling loop and clears its flag, so resume() can start one new chain.
     */
    @Override
    public void pause() {
        super.pause();

        mHasStartGetMicEnergy = false;
        mHandler.removeMessages(mGetMicEnergyMessage.what);
    }

    private void initWindow() {
        mOpenCameraConfirmWindow = new OpenCameraConfirmWindow(mContext);
        mOpenMicrophoneConfirmWindow = new OpenMicrophoneConfirmWindow(mContext);
    }

    /**
     * Animator listeners are removed first, so a running hide or show cannot call back into a bar
     * being torn down. Then the service listeners are removed, all pending handler messages
     * dropped, the confirm windows hidden, the actions released, and finally the bar is taken out
     * of the root view.
     */
    @Override
    public void destroy() {
        mShowAnim.removeAllListeners();
        mShowAnim.removeAllUpdateListeners();
        mHideAnim.removeAllUpdateListeners();
        mHideAnim.removeAllListeners();

        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCoopService().removeCoopListener(mCoopListener);
        ServiceManager.getCallService().removeChatListener(mChatListener);
        ServiceManager.getCallService().removeQAListener(mQAListener);

        mHandler.removeCallbacksAndMessages(null);

        mOpenCameraConfirmWindow.hide();
        mOpenMicrophoneConfirmWindow.hide();

        mCallAction.release();
        mRtmpAction.release();
        mRecordAction.release();

        mMediaAction.release();
        mShareScreenAction.release();

        if (mRootView != null) {
            mRootView.removeView(mMenuContainer);
        }
    }

    /**
     * True while a mic-energy polling chain is scheduled; set by startGetMicEnergyTask, cleared by
     * pause().
     */
    private boolean mHasStartGetMicEnergy;

    /**
     * Polling loop: every 500 ms, when the mic button is visible and its tag says UNMUTE,
     * updateMenuMic runs again so the level icon follows the current energy. The next tick is
     * scheduled whatever the mic state is, so the loop stops only through pause() or destroy().
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                if (mMicView != null && mMicView.getVisibility() == View.VISIBLE && MediaAction.MicStatus.UNMUTE.equals(mMicView.getTag())) {
                    updateMenuMic();
                }
                mGetMicEnergyMessage = new Message();
                mGetMicEnergyMessage.what = 101;
                mHandler.sendMessageDelayed(mGetMicEnergyMessage, 500);
            }
        }
    };

    /**
     * Refreshes every button except More, whose badge is not computed here; More is simply made
     * visible, and a later updateMenuMore (for example from resume()) may hide it again.
     */
    public void loadDefaultConfig() {
        updateMenuCamera();
        updateMenuMic();
        updateMenuShare();
        updateMenuParticular();
        updateMenuChat();
        updateMenuQA();
        updateMenuVote();
        mMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * memberStatus picks the hand-raise labels and icon instead of the mute ones, and useMicStatus
     * picks the label and the selected state. (true, true) shows the hand-up text with the hand
     * icon, (true, false) the put-down-hand text, (false, true) the mute text with a level icon,
     * and (false, false) the unmute text with the plain mic icon.
     */
    private void switchMicDrawableTop(boolean memberStatus, boolean useMicStatus) {
        if (memberStatus) {
            mMicView.setText(useMicStatus ? R.string.tk_member_handup_group : R.string.tk_put_down_hand);
        } else {
            mMicView.setText(useMicStatus ? R.string.tk_mute : R.string.tk_un_mute);
        }

        Drawable image;
        if (memberStatus) {
            image = mDrawableHandUp;
        } else {
            if (useMicStatus) {
                // Level icons are used only while the mic is live; any level other than the four
                // listed falls back to the plain mic drawable.
                switch (mMediaAction.getMicEnergyLevel()) {
                    case LEVEL_1:
                        image = mDrawableEnergy1;
                        break;
                    case LEVEL_2:
                        image = mDrawableEnergy2;
                        break;
                    case LEVEL_3:
                        image = mDrawableEnergy3;
                        break;
                    case LEVEL_4:
                        image = mDrawableEnergy4;
                        break;
                    default:
                        image = mDrawableMicMute;
                        break;
                }
            } else {
                image = mDrawableMicMute;
            }
        }
        // setSelected drives the selector drawables, so a live mic or a hand-raise prompt shows
        // the selected look.
        mMicView.setCompoundDrawables(null, image, null, null);
        mMicView.setSelected(useMicStatus);
        mMicView.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored before init finishes and while either animator runs, so a tap during a transition
     * cannot reverse it halfway; in the lobby the bar is set GONE at once without animation.
     */
    @Override
    public void hide() {
        if (!mInit) {
            return;
        }

        if (mHideAnim != null && mHideAnim.isRunning()) {
            return;
        }
        if (mShowAnim != null && mShowAnim.isRunning()) {
            return;
        }
        if (mCallApi.getMeeting().selfInLobby()) {
            mMenuContainer.setVisibility(View.GONE);
            return;
        }

        mHideAnim.start();
    }

    /**
     * Mirrors hide(): no start before init, during an animation, or in the lobby. The show
     * animator's start listener is the only place in this class that makes the bar VISIBLE.
     */
    @Override
    public void show() {
        if (!mInit) {
            return;
        }
        if (mHideAnim != null && mHideAnim.isRunning()) {
            return;
        }
        if (mShowAnim != null && mShowAnim.isRunning()) {
            return;
        }
        if (mCallApi.getMeeting().selfInLobby()) {
            mMenuContainer.setVisibility(View.GONE);
            return;
        }

        mShowAnim.start();
    }

    /**
     * Reports true while a hide animation is running, since the bar becomes GONE only at the end
     * of that animation.
     */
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
     * For media type 0 the bar is registered again as a clickable area of the video layer, its
     * buttons get the shared listener again and every button is refreshed. The layout rule is
     * applied for every media type.
     */
    @Override
    public void switchMediaType(int mediaType) {
        if (mediaType == 0 && mMenuContainer != null) {
            //把主菜单作为可视区域
            mUIProvider.getVideoLayer().addClickableView(mMenuContainer);
            mParticularView.setOnClickListener(mListenerAdapter);
            mChatView.setOnClickListener(mListenerAdapter);
            mQAView.setOnClickListener(mListenerAdapter);
            mVoteView.setOnClickListener(mListenerAdapter);
            mCameraView.setOnClickListener(mListenerAdapter);
            mMicView.setOnClickListener(mListenerAdapter);
            mMoreView.setOnClickListener(mListenerAdapter);

            updateMenus();
        }
        addLocalVideoPostionRule();
    }

    /**
     * Full refresh of every button, including More, unlike loadDefaultConfig.
     */
    public void updateMenus() {
        updateMenuCamera();
        updateMenuMic();
        updateMenuShare();
        updateMenuParticular();
        updateMenuMore();
        updateMenuChat();
        updateMenuQA();
        updateMenuVote();
    }

    /**
     * YLUtils.isInvalidClick drops clicks it treats as invalid; each accepted click first calls
     * scheduleOverLayAutoHide on the talking state, then dispatches on the view id.
     */
    private class ListenerAdapter implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (YLUtils.isInvalidClick()) {
                YLog.i(TAG, "isInvalidClick");
                return;
            }

            mTalkingState.scheduleOverLayAutoHide();

            int id = v.getId();
            if (id == R.id.rl_particular) {
                onClickMenuMemberList();
            } else if (id == R.id.camera) {
                onClickMenuCamera((TextView) v);
            } else if (id == R.id.mic) {
                onClickMenuMic((TextView) v);
            } else if (id == R.id.share) {
                // Share flow: if mobile sharing is disabled a toast is shown and nothing is
                // logged. If the anti-fraud setting is on and no capture is running, non-YMS
                // builds first show the warning dialog and share only on confirm, while YMS builds
                // share at once. If a capture is already running, the action is called directly.
                // The analytics event is sent for each path except the disabled one.
                if (ServiceManager.getCallService().getActiveCall().getMeeting().getMobileShareDisabled()) {
                    ToastUtil.toast(AppWrapper.getApp(), R.string.tk_share_toast);
                    return;
                } else if (ServiceManager.getSettingsService().getShowSharePreventDefraud() // 设置打开
                        && !ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) { // 当前没有在共享
                    SharePreventDefraudDialog dialog = new SharePreventDefraudDialog(mContext);
                    dialog.setClickListener(new SharePreventDefraudDialog.OnClickListener() {
                        @Override
                        public void onConfirmClick() {
                            onClickMenuShare((TextView) v);
                        }
                    });

                    if (!VersionHelper.isYmsVersion()) {
                        dialog.show();
                    } else {
                        onClickMenuShare((TextView) v);
                    }
                } else {
                    onClickMenuShare((TextView) v);
                }

                AnalyticsManager.uploadBuriedPointEvent("ShareScreenClick", "sharescreen", null);
            } else if (id == R.id.rl_more) {
                onClickMenuMore();
                AnalyticsManager.onEvent(mContext, "Meeting_More");
            } else if (id == R.id.tv_finishShare) {
                onClickFinishShare(true);
            } else if (id == R.id.chat) {
                onClickMenuChat();
            } else if (id == R.id.rl_chat) {
                onClickMenuChat();
            } else if (id == R.id.rl_qa) {
                onClickMenuQA();
            } else if (id == R.id.rl_vote) {
                onClickMenuVote();
            }
        }
    }

    /**
     * One dial-pad instance is reused; the isAdded check keeps the same fragment from being shown
     * twice, which FragmentManager rejects.
     */
    public void showDtmfDialog() {
        if (mUIProvider == null) {
            return;
        }
        if (mDtmfPopMenu == null) {
            mDtmfPopMenu = new DtmfPopMenu();
        }
        if (mDtmfPopMenu.isAdded()) {
            return;
        }
        mDtmfPopMenu.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    /**
     * The record listener is set again on each call, so an instance that was restored or built
     * earlier still reports to this bar.
     */
    public void showRecordDialog() {
        if (mUIProvider == null) {
            return;
        }
        if (mRecordPopMenu == null) {
            mRecordPopMenu = new RecordPopMenu();
        }
        mRecordPopMenu.setRecordEvent(this);
        if (mRecordPopMenu.isAdded()) {
            return;
        }
        mRecordPopMenu.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    public void showRtmpDialog() {
        if (mUIProvider == null) {
            return;
        }
        if (mRtmpPopMenu == null) {
            mRtmpPopMenu = new RtmpPopMenu();
        }

        if (mRtmpPopMenu.isAdded()) {
            return;
        }
        mRtmpPopMenu.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    /**
     * Personal users and calls without recording support only get a toast. A STOP or STARTING
     * state first asks the action to start recording; the status is then read again, and INVALID
     * closes the menu without a dialog, otherwise the record dialog opens. The More menu is closed
     * on each path, so this must only run while it exists, as the menu listener checks.
     */
    public void performMoreRecordClick(PopWindow.Item item) {
        if (ServiceManager.getAccountService().isPersonalUser()) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_morepop_meeting_record);
            mMorePopWindow.dismiss();
            return;
        }

        if (!mRecordAction.supportRecord()) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_record_not_present_error);
            mMorePopWindow.dismiss();
            return;
        }

        MeetingRecordStatus recordStatus = mCallApi.getMeeting().getCloudRecordState();

        // 未打开状态，则打开
        if (MeetingRecordStatus.STOP.equals(recordStatus) || MeetingRecordStatus.STARTING.equals(recordStatus)) {
            mRecordAction.startRecord();
        }

        if (MeetingRecordStatus.INVALID.equals(mCallApi.getMeeting().getCloudRecordState())) {
            YLog.i(TAG, "RecordClick when status is INVALID");
            mMorePopWindow.dismiss();
            return;
        }

        showRecordDialog();
        mMorePopWindow.dismiss();
    }

    /**
     * Same pattern as recording, but only STOP triggers a start; any status other than INVALID
     * after that opens the RTMP dialog, and the More menu is closed in both cases.
     */
    public void performMoreRtmpClick(PopWindow.Item item) {
        MeetingRtmpStatus rtmpStatus = mCallApi.getMeeting().getRtmpStatus();

        if (MeetingRtmpStatus.STOP.equals(rtmpStatus)) {
            mRtmpAction.startRtmp();
        }

        if (MeetingRtmpStatus.INVALID.equals(mCallApi.getMeeting().getRtmpStatus())) {
            YLog.i(TAG, "MoreRtmdClick when status is INVALID");
            mMorePopWindow.dismiss();
            return;
        }

        showRtmpDialog();
        mMorePopWindow.dismiss();
    }

    // ----------------------------- 以下为底部操作栏各个点击按钮的定义 --------------------------------

    void onClickMenuCamera(final TextView button) {
        // The status comes from the tag written by updateMenuCamera; the button is refreshed only
        // when the action reports success.
        MediaAction.CameraStatus status = (MediaAction.CameraStatus) button.getTag();
        mMediaAction.clickCameraMute((AppCompatActivity) mContext, status, new GeneralCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                updateMenuCamera();
            }
        });
    }

    void onClickMenuMic(final TextView button) {
        // Reads the tag of mMicView, not of the clicked view; a null tag (for example when the OEM
        // setting hides audio and updateMenuMic never sets it) makes the tap do nothing.
        if (mMicView != null && mMicView.getTag() != null) {
            MediaAction.MicStatus status = (MediaAction.MicStatus) mMicView.getTag();
            mMediaAction.clickMicMute((AppCompatActivity) mContext, status, new GeneralCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    updateMenuMic();
                }
            });
        }
    }

    void onClickMenuShare(TextView button) {
        if (mShareScreenAction != null) {
            mShareScreenAction.onClickMenuShare((Activity) mContext);
        }
    }

    void onClickMenuMore() {
        // The menu is created once with its item listener; after that the same fragment is shown
        // each time.
        if (mMorePopWindow == null) {
            mMorePopWindow = new MorePopMenu();
            mMorePopWindow.setMenuListner(mMoreMenuListener);
        }

        // Passed on each open, so the menu's hide/show-local-video item matches the current state
        // of the small video.
        if (mDoubleVideoView != null) {
            mMorePopWindow.setIsLocalVisible(mDoubleVideoView.isSmallVideoVisible());
        }

        mMorePopWindow.show(mUIProvider.getActivity().getSupportFragmentManager());
    }

    // 成员管理器
    void onClickMenuMemberList() {
        // Without permission to see members the tap is ignored. Opening the list marks the guide
        // as seen, which lets showBottomBarTips dismiss a tip that is still up.
        if (mMeetingAction.hasSeeMemberPermission()) {
            NewUserGuider.getInstance().setHasShowMeetingBottomTips(true);
            MemberListActivity.start(mUIProvider.getActivity(), VideoContent.REQ_CODE_MEMBER);
            AnalyticsManager.onEvent(mContext, "Meeting_ManagementMember");
        }
    }

    // 成员管理器进入聊天
    void onClickMenuChat() {
        // Same gate as the menu: the chat screen opens only when hasChatMenu allows it.
        if (mMeetingAction.hasChatMenu()) {
            ChatActivity.startToDefaultChatter((Activity) mContext, VideoContent.REQ_CODE_CHAT);
            AnalyticsManager.onEvent(mContext, "Meeting_ManagementMember_Chat");
        }
    }

    void onClickMenuQA() {
        // No permission check here; updateMenuQA decides whether the button is visible at all.
        QAListActivity.start((Activity) mContext);
    }

    // 点击投票
    void onClickMenuVote() {
        // A new dialog is built when there is none, when the old one reports it was released, or
        // when it belongs to an activity that is no longer on top, so the vote always opens over
        // whatever screen is in front.
        if (voteDialog == null || voteDialog.isRelease() || !voteDialog.getActivity().equals(ActivityStackManager.getInstance().getTopActivity())) {
            voteDialog = new VoteDialog(ActivityStackManager.getInstance().getTopActivity());
        }
        // Skipped when already showing, so repeated vote notifications do not stack dialogs.
        if (!voteDialog.isShowing()) {
            voteDialog.show();
        }
    }

    // 点击取消共享
    private void onClickFinishShare(boolean shutDownCoopShare) {
        // True comes from the finish-share button; the coop listener passes false when whiteboard
        // receipt ends local sharing.
        if (mShareScreenAction != null) {
            mShareScreenAction.onClickFinishShare(shutDownCoopShare);
        }
    }

    //------------------------- 以下为更新各菜单UI条目的方法---------------------------------------------------------

    private void addLocalVideoPostionRule() {
        // alignWithParent tells RelativeLayout to align with the parent when an anchor view in a
        // rule is GONE; it returns early when the bar or its params are missing.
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

    // 更新参会者菜单
    private ChangeObserver<Integer[]> mParticularChangeObserver = new ChangeObserver<Integer[]>() {
        @Override
        public void onTargetChange(Integer[] oldData, Integer[] newData) {
            // Called through compare() with the previous and new triples; the log gives the order
            // of the array as total, hand-up, lobby.
            YLog.i(TAG, "updateMenuParticular(total,handUp,lobby) " + Arrays.toString(oldData) + " -> " + Arrays.toString(newData));
        }
    };

    /**
     * The OEM switch and missing member permission both hide the button. Otherwise it becomes
     * visible with its badge hidden until the background Job returns. Job.run gathers three counts
     * and finish() applies them; only users with manager permission get a badge, and it shows
     * hand-up plus lobby, so 2 hands up and 3 waiting give 5. The total count is only logged.
     */
    private void updateMenuParticular() {
        if (Oem.getInstance().isNoButtonParticipants()) {
            mParticularView.setVisibility(View.GONE);
            return;
        }
        if (!mMeetingAction.hasSeeMemberPermission()) { // 需要有查看成员权限
            mParticularView.setVisibility(View.GONE);
            return;
        }
        mParticularView.setVisibility(View.VISIBLE);

        mParticularMsgCountView.setVisibility(View.GONE);

        ThreadPool.post(new Job<Integer[]>("getParticipantCount") {
            @Override
            public Integer[] run() {
                // Index 0 holds participants, 1 hands raised, 2 lobby members; finish() reads them
                // by these positions.
                Integer[] lst = new Integer[3];
                lst[0] = mMeetingMemberAction.getParticipantSimpleMembers().size();
                lst[1] = mCallApi.getMeeting().getHandingupAllList().size();
                lst[2] = mMeetingMemberAction.getLobbySimpleMembers().size();
                return lst;
            }

            @Override
            public void finish(Integer[] result) {
                mParticularChangeObserver.compare(result);

                // The badge view is checked because finish() runs later than the call that posted
                // the Job.
                if (mParticularMsgCountView == null) {
                    return;
                }
                if (mMeetingAction.hasManagerPermission()) { // 有审核权限的话，才显示 等待人数
                    mParticularMsgCountView.showRedDot(result[1] + result[2]);
                } else {
                    mParticularMsgCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    // 更新聊天菜单
    private IChatListener mChatListener = new ChatLsnAdapter() {
        // New messages change both the chat badge and the More badge, since for some roles More
        // counts unread chat.
        @Override
        public void onGetNewChatMessages(int meetingId, List<MeetingChatMessage> messageList) {
            updateMenuChat();
            updateMenuMore();
        }

        @Override
        public void onCleanAllGroupUnreadMsg(int meetingId) {
            updateMenuMore();
            updateMenuChat();
        }

        @Override
        public void onCleanAllPrivateUnreadMsg(int meetingId, int memberId) {
            updateMenuMore();
            updateMenuChat();
        }
    };

    /**
     * The chat button shows only when hasChatMenu and isAudienceInWebinar both hold; the unread
     * count arrives through a callback, and the hidden paths clear the badge text so an old number
     * cannot reappear.
     */
    private void updateMenuChat() {
        if (Oem.getInstance().isNoButtonChat()) {
            mChatView.setVisibility(View.GONE);
            mChatMsgCountView.setText("");
            return;
        }
        if (mMeetingAction.hasChatMenu() && mMeetingAction.isAudienceInWebinar()) {
            mChatView.setVisibility(View.VISIBLE);
            mCallApi.getChat().getTotalUnReadCount(new GeneralCallback<Integer>() {
                @Override
                public void onSuccess(Integer unreadMessageNum) {
                    if (mChatMsgCountView != null) {
                        mChatMsgCountView.showRedDot(unreadMessageNum);
                    }
                }
            });
        } else {
            mChatView.setVisibility(View.GONE);
            mChatMsgCountView.setText("");
        }
    }

    /**
     * Unanswered questions feed the More badge, which presenters see; unread replies feed the Q&A
     * button, which audience users see.
     */
    private IQAListener mQAListener = new QALsnAdapter() {
        @Override
        public void onUnAnswered(int talkId, int unAnsweredNum) {
            updateMenuMore();
        }

        @Override
        public void onUnReadReplyMessage(int talkId, int unReadNum) {
            updateMenuQA();
        }
    };

    //更新问答菜单
    private void updateMenuQA() {
        // Visible only when isAudienceEnableQA holds; the badge reads the unread-reply count
        // directly from the Q&A handler, and the hidden path clears its text.
        if (mMeetingAction.isAudienceEnableQA()) {
            mQAView.setVisibility(View.VISIBLE);
            int totalNum = mCallApi.getQA().getUnReadReplyMessageNum();
            mMsgViewQA.showRedDot(totalNum);
        } else {
            mQAView.setVisibility(View.GONE);
            mMsgViewQA.setText("");
        }
    }

    // 投票函数
    private void updateMenuVote() {
        // Whether voting is enabled is read from CallUiController's active handler, the lobby
        // state from mCallApi; the button shows only for audience members who are outside the
        // lobby.
        IHandlerGroup active = CallUiController.getInstance().getActiveHandler();
        boolean isEnable = active.getMeeting().isVoteEnable();
        if (isEnable) {
            if (mMeetingMemberAction.getSelfIsAudience() && !mCallApi.getMeeting().selfInLobby()) {
                mVoteView.setVisibility(View.VISIBLE);
            } else {
                mVoteView.setVisibility(View.GONE);
            }
        } else {
            mVoteView.setVisibility(View.GONE);
        }
    }

    // 更新摄像头UI
    private void updateMenuCamera() {
        // The OEM switch returns before the tag is set. VISIBLE and GONE change only visibility
        // and keep the last label; MUTE and DENIED both show the open-video label unselected, and
        // UNMUTE the close-video label selected. The status is stored in the tag for
        // onClickMenuCamera.
        if (Oem.getInstance().isNoButtonVideo()) {
            mCameraView.setVisibility(View.GONE);
            return;
        }

        MediaAction.CameraStatus status = mMediaAction.getCameraMenuStatus();
        switch (status) {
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
            case UNMUTE:
                mCameraView.setVisibility(View.VISIBLE);
                mCameraView.setSelected(true);
                mCameraView.setText(R.string.tk_close_video);
                break;
            case DENIED:
                mCameraView.setVisibility(View.VISIBLE);
                mCameraView.setSelected(false);
                mCameraView.setText(R.string.tk_open_video);
                break;
        }
        mCameraView.setTag(status);
    }


    // 更新共享UI
    private void updateMenuShare() {
        // Besides the button, this also picks the main content: while a screen capture runs the
        // video pager is hidden and the sharing view shown, otherwise the reverse. Label and icon
        // are updated even when supportShareScreen hides the button.
        if (mShareView == null || mUIProvider == null) {
            return;
        }
        if (Oem.getInstance().isNoButtonShare()) {
            mShareView.setVisibility(View.GONE);
            return;
        }
        if (mShareScreenAction.supportShareScreen()) {
            mShareView.setVisibility(View.VISIBLE);
        } else {
            mShareView.setVisibility(View.GONE);
        }

        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) { // 当前开启了
            mShareView.setCompoundDrawables(null, mDrawableStopShare, null, null);
            mShareView.setText(R.string.finish_sharing);

            mUIProvider.getVideoPagerView().setVisibility(View.GONE);
            mUIProvider.getSharingView().setVisibility(View.VISIBLE);
        } else { // 当前没有开启
            mUIProvider.getVideoPagerView().setVisibility(View.VISIBLE);
            mUIProvider.getSharingView().setVisibility(View.GONE);
            mShareView.setCompoundDrawables(null, mDrawableStartShare, null, null);

            mShareView.setText(R.string.tk_calldata_share);
        }
    }

    // 更新麦克风UI
    private ChangeObserver<MediaAction.MicStatus> mMicChangeObserver = new ChangeObserver<MediaAction.MicStatus>() {
        @Override
        public void onTargetChange(MediaAction.MicStatus oldData, MediaAction.MicStatus newData) {
            // Logs each change of the mic status reported through compare(), with old and new
            // value.
            YLog.i(TAG, "updateMenuMic " + oldData + " -> " + newData);
        }
    };

    /**
     * The OEM switch returns before the tag is written, which leaves mic clicks and level polling
     * inactive. Otherwise the tag is written before the switch, even for GONE, so the click
     * handler and the polling loop see the latest status. UNMUTE and MUTE use the mute labels;
     * HAND_UP and HAND_DOWN use the hand labels.
     */
    private void updateMenuMic() {
        if (Oem.getInstance().isNoButtonAudio()) {
            mMicView.setVisibility(View.GONE);
            return;
        }

        MediaAction.MicStatus status = mMediaAction.getMicMenuStatus();

        mMicView.setTag(status);
        mMicChangeObserver.compare(status);

        switch (status) {
            case GONE:
                mMicView.setVisibility(View.GONE);
                break;
            case UNMUTE:
                switchMicDrawableTop(false, true);
                break;
            case MUTE:
                switchMicDrawableTop(false, false);
                break;
            case DENIED:
                // DENIED means the mic cannot be opened directly; the meeting's speak mode and
                // self's role decide between a hand-raise prompt and a plain muted mic.
                IHandlerGroup active = CallUiController.getInstance().getActiveHandler();
                MeetingMemberInfo selfInfo = active.getMeeting().selfGetInfo();

                // && binds tighter than ||, so the hand-raise prompt shows when the meeting is in
                // hand-up mode and self is an attendee, or whenever self is an audience member,
                // whatever the mode.
                if (MeetingSpeakMode.HAND_UP.equals(active.getMeeting().getMeetingSpeakMode())
                        && MeetingMemberRole.ATTENDEE.equals(selfInfo.getRole())
                        || MeetingMemberRole.AUDIENCE.equals(selfInfo.getRole())) {
                    /* 此模式下，参会者未举手 */
                    switchMicDrawableTop(true, true);
                } else {
                    switchMicDrawableTop(false, false);
                }
                break;
            // HAND_UP gives (true, false), the put-down-hand label; HAND_DOWN gives (true, true),
            // the raise-hand label.
            case HAND_UP:
                switchMicDrawableTop(true, false);
                break;
            case HAND_DOWN:
                switchMicDrawableTop(true, true);
                break;
        }
    }

    /**
     * Returns early before init, hides More for the OEM switch or for audience in a webinar, and
     * otherwise picks the badge from chat support and presenter Q&A. Both give unread chat plus
     * unanswered questions, for example 3 + 2 = 5. Q&A alone counts unanswered questions, chat
     * alone counts unread chat, and neither hides the badge.
     */
    public void updateMenuMore() {
        if (mMoreView == null || mMoreMsgCountView == null) {
            return;
        }

        if (Oem.getInstance().isNoButtonMore()) {
            mMoreView.setVisibility(View.GONE);
            return;
        }

        // 网络研讨会中的观众无「更多」
        if (mMeetingAction.isAudienceInWebinar()) {
            mMoreView.setVisibility(View.GONE);
            return;
        }
        mMoreView.setVisibility(View.VISIBLE);

        // The chat count arrives through a callback tied to the UI provider's releasable.
        if (mMeetingChatAction.supportChat() && mMeetingAction.isPresenterOrHonoredGuestEnableQA()) {
            // 主持人以上，聊天+QA
            ServiceManager.getActiveCall().getChat().getTotalUnReadCount(new CallBack<Integer, BizCodeModel>(mUIProvider.getReleasable()) {

                // The unanswered count is read when the callback arrives, not when the request was
                // made, so the sum uses the latest Q&A state.
                @Override
                public void onSuccess(Integer unreadMessageNum) {
                    Integer msgNum = unreadMessageNum + mCallApi.getQA().getUnansweredNum();
                    if (mMoreMsgCountView != null) {
                        mMoreMsgCountView.showRedDot(msgNum);
                    }
                }
            });
        } else if (!mMeetingChatAction.supportChat() && mMeetingAction.isPresenterOrHonoredGuestEnableQA()) {
            // 主持人以上，QA
            int count = mCallApi.getQA().getUnansweredNum();
            // Q&A only: the count is synchronous, so the badge is set right away.
            mMoreMsgCountView.showRedDot(count);
        } else if (mMeetingChatAction.supportChat() && !mMeetingAction.isPresenterOrHonoredGuestEnableQA()) {
            // 参会者，聊天
            ServiceManager.getActiveCall().getChat().getTotalUnReadCount(new CallBack<Integer, BizCodeModel>(mUIProvider.getReleasable()) {

                @Override
                public void onSuccess(Integer unreadMessageNum) {
                    if (mMoreMsgCountView != null) {
                        mMoreMsgCountView.showRedDot(unreadMessageNum);
                    }
                }
            });
        } else {
            // Neither chat nor presenter Q&A applies, so there is nothing to count and the badge
            // is hidden.
            mMoreMsgCountView.setVisibility(View.GONE);
        }
    }




    //-----------------------------各种回调与Listener-----------------------------------------

    private InnerListView.OnItemClickListener mMoreMenuListener = new InnerListView.OnItemClickListener() {
        // Handles a tap on an item of the More menu. A missing menu is logged and ignored. An item
        // of type 2 only closes the menu; otherwise the item's tag picks the action shown in each
        // branch. Tags 2 and 6 leave closing the menu to performMoreRecordClick and
        // performMoreRtmpClick.
        @Override
        public void onMenuClick(BaseAdapter mAdapter, View v, int position, long id) {
            PopWindow.Item item = (PopWindow.Item) mAdapter.getItem(position);
            if (mMorePopWindow == null) {
                YLog.e(TAG, "onMenuClick: mMorePopWindow is null");
                return;
            }

            if (item.type == 2) {
                mMorePopWindow.dismiss();
            } else if (item.tag == 5) {
                AnalyticsManager.onEvent(mContext, "Meeting_More_CallSettings");
                MeetingSettingActivity.start(mUIProvider.getActivity());
                mMorePopWindow.dismiss();
            } else if (item.tag == 2) {
                AnalyticsManager.onEvent(mContext, "Meeting_More_Recording");
                performMoreRecordClick(item);
                AnalyticsManager.uploadBuriedPointEvent("MeetingRecord", "record", null);
            } else if (item.tag == 1) {
                AnalyticsManager.onEvent(mContext, "Meeting_More_Dialpad");
                showDtmfDialog();
                mMorePopWindow.dismiss();
            } else if (item.tag == 6) {
                performMoreRtmpClick(item);
            } else if (item.tag == 7) {
                mDebugAction.startAudioDump();
                mMorePopWindow.dismiss();
            } else if (item.tag == 8) {
                mDebugAction.stopAudioDump();
                mMorePopWindow.dismiss();
            } else if (item.tag == 10) {
                // Showing the local video closes the menu only when the double video view exists,
                // while hiding it (tag 9) always closes the menu.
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
            } else if (item.tag == 12) { // 聊天
                ChatActivity.startToDefaultChatter((Activity) mContext, VideoContent.REQ_CODE_CHAT);
                mMorePopWindow.dismiss();
            } else if (item.tag == 13) {
                // The settings module is looked up by its router path; if it is absent the menu
                // just closes.
                ISettingsRouter router = (ISettingsRouter) ModuleManager.getService("/ylsettings/router");
                if (router != null) {
                    router.startSettingFeedbackActivity(mUIProvider.getActivity());
                }
                mMorePopWindow.dismiss();
            } else if (item.tag == 14) { // 问答
                // 问答列表界面
                QAListActivity.start(mUIProvider.getActivity());
                mMorePopWindow.dismiss();
            } else if (item.tag == 15) {
                onClickMenuVote();
                mMorePopWindow.dismiss();
            }

        }
    };


    /**
     * Shared by both animators; it applies only the alpha value to the bar, so neither animation
     * changes its position.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimUpdateLsnr = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float alpha = (float) animation.getAnimatedValue("alpha");
            mMenuContainer.setAlpha(alpha);
        }
    };

    /**
     * Meeting events: vote lifecycle, member list changes, self state changes and setting changes,
     * each mapped to the menu updates or windows it affects.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {

        @Override
        public void onMeetingFinished(int talkId, int reason, String description, MeetingFinishEntity meetingFinishEntity) {
            releaseDialog();
        }

        @Override
        public void onVoteStatusUpdate(int meetingId, String voteId, VoteStatus newStatus) {
            // Votes are not handled while self waits in the lobby, as noted in the inline comment
            // on that check.
            if (mCallApi.getMeeting().selfInLobby()) { // 等候室里面不处理投票
                return;
            }
            // InProcess opens the dialog for the host, or for others who have not voted yet; Ended
            // closes it for non-hosts only, so the host keeps seeing results. Other statuses are
            // ignored.
            switch (newStatus) {
                case InProcess:
                    VoteMainInfo voteMainInfo = ServiceManager.getCallService().getActiveCall().getMeeting().getCurrentActiveVote();
                    if (mMeetingMemberAction.getSelfIsHoster() || !voteMainInfo.isVoted()) {
                        onClickMenuVote();
                    }
                    break;
                case Ended:
                    if (!mMeetingMemberAction.getSelfIsHoster()) {
                        releaseDialog();
                    }
                    break;
            }
        }

        @Override
        public void onVoteSharingNotify(int talkId, String voteId, boolean shareNotify) {
            if (mCallApi.getMeeting().selfInLobby()) {
                return;
            }
            if (shareNotify) {
                onClickMenuVote();
            } else if (!mMeetingMemberAction.getSelfIsHoster()) {
                releaseDialog();
            }
        }

        @Override
        public void onInteractiveUserAdded(int meetingId, List<MeetingMemberInfo> newMembers) {
            updateMenuParticular();
        }

        @Override
        public void onInteractiveUserDeleted(int meetingId, List<MeetingDeletedMember> deletedMembers) {
            updateMenuParticular();
        }

        @Override
        public void onHandUpChanged(int meetingId, List<MeetingSimpleMemberInfo> oldHandUp, List<MeetingSimpleMemberInfo> nowHandUp) {
            updateMenuParticular();
        }

        @Override
        public void onInteractiveUserFullyChanged(int meetingId) {
            updateMenuParticular();
        }

        @Override
        public void onBroadcastUserAdded(int talkId, List<MeetingMemberInfo> addedMembers) {
            updateMenuParticular();
        }

        @Override
        public void onBroadcastUserDeleted(int talkId, List<MeetingDeletedMember> deletedMembers) {
            updateMenuParticular();
        }

        @Override
        public void onBroadcastUserFullyChanged(int talkId) {
            updateMenuParticular();
        }

        @Override
        public void onLobbyUserAdded(int talkId, List<MeetingMemberInfo> newLobbyMembers) {
            updateMenuParticular();
        }

        @Override
        public void onLobbyUserDeleted(int talkId, List<MeetingDeletedMember> deletedMembers) {
            updateMenuParticular();
        }

        @Override
        public void onLobbyUserFullyChanged(int talkId) {
            updateMenuParticular();
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
            updateMenuCamera();
            updateMenuMic();
            updateMenuMore();
            updateMenuShare();
            updateMenuParticular();
            updateMenuChat();
            updateMenuQA();
            updateMenuVote();
        }

        @Override
        public void onSelfRoleChange(int cid, MeetingMemberRole oldRole, MeetingMemberRole newRole, boolean isFirst) {
            if (mBottomTip != null && mBottomTip.isShowing()) {
                mBottomTip.dismiss();
            }
        }

        @Override
        public void onSelfSetAudio(int talkId, String param, boolean on, int confirmTimeout) {
            if (on) {
                mOpenMicrophoneConfirmWindow.show(param, confirmTimeout);
            } else {
                mOpenMicrophoneConfirmWindow.hide();
            }
        }

        @Override
        public void onSelfMute(int talkId, int result, String des) {
            updateMenuMic();
        }

        @Override
        public void onSelfUnMute(int talkId, int result, String des) {
            updateMenuMic();
        }

        @Override
        public void onSelfSetVideo(int talkId, String param, boolean on, int confirmTimeout) {
            if (on) {
                mOpenCameraConfirmWindow.show(param, confirmTimeout);
            } else {
                mOpenCameraConfirmWindow.hide();
            }
        }

        @Override
        public void onSelfHandUp(int talkId, int result, String des) {
            updateMenuMic();
        }

        @Override
        public void onSelfVideoOff(int talkId, int result, String des) {
            updateMenuCamera();
        }

        @Override
        public void onSelfVideoOn(int talkId, int result, String des) {
            updateMenuCamera();
        }

        @Override
        public void onMediaSettingChanged(int talkId, MeetingMediaSetting oldMediaSetting, MeetingMediaSetting newMediaSetting) {
            updateMenuMic();
        }

        @Override
        public void onChatSettingChanged(int cid, MeetingChatSetting oldSetting, MeetingChatSetting newSetting) {
            updateMenuChat();
            updateMenuMore();
        }

        @Override
        public void onQaSettingChanged(int cid, MeetingQASetting oldSetting, MeetingQASetting newSetting) {
            updateMenuQA();
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean inLobby) {
            updateMenuMic();
            updateMenuCamera();
            updateMenuShare();
            if (inLobby) {
                mOpenCameraConfirmWindow.hide();
                mOpenMicrophoneConfirmWindow.hide();
                hide();
                releaseDialog();
            }
        }
    };


    /**
     * Local device changes (camera or mic mute, screen capture start or stop) refresh only the
     * button they affect.
     */
    private final IDeviceMediaListener mDeviceMediaListener = new DeviceMediaLsnAdapter() {

        @Override
        public void onCameraMuteChanged(boolean isMute) {
            updateMenuCamera();
        }

        @Override
        public void onMicMuteChanged(boolean isMute) {
            updateMenuMic();
        }

        @Override
        public void onScreenCaptureStart(boolean success) {
            updateMenuShare();
        }

        @Override
        public void onScreenCaptureStop() {
            updateMenuShare();
        }
    };

    private IMediaListener mMediaListener = new MediaLsnAdapter() {

        // When video bandwidth is short and the camera is still on, the user is told, the local
        // camera is muted, and the meeting is asked to stop video sending for self's user id, with
        // no callback.
        @Override
        public void onVideoLackOfBandwidth() {
            if (ServiceManager.getMediaDeviceService().isCameraMute()) {
                return;
            }
            YLog.i(TAG, "onVideoLackOfBandwidth close Camera !");
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_weeknet_close_camera);
            // 当网络状况不好的时候，主动关闭本地摄像头
            ServiceManager.getMediaDeviceService().setCameraMute(true, false);
            // 同步到通话中
            MeetingMemberInfo selfInfo = mCallApi.getMeeting().selfGetInfo();
            mCallApi.getMeeting().setVideoSendOn(selfInfo.getUserId(), false, null);
        }
    };

    private ICoopListener mCoopListener = new CoopLsnrAdapter() {
        // Receiving a whiteboard while a screen capture runs ends the local share, passing false
        // to onClickFinishShare.
        @Override
        public void onCoopTypeChange() {
            if (ServiceManager.getCoopService().isReceivingWhiteBoard()
                    && ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) { // 接收到协助，关闭共享屏幕
                onClickFinishShare(false);
            }
        }
    };

    /**
     * RecordEvent callbacks from RecordPopMenu; each is forwarded to RecordAction unchanged.
     */
    @Override
    public void continueRecord() {
        mRecordAction.continueRecord();
    }

    @Override
    public void pauseRecord() {
        mRecordAction.pauseRecord();
    }

    @Override
    public void stopRecord() {
        mRecordAction.stopRecord();
    }

    /**
     * Always true for this bar.
     */
    @Override
    public boolean isOverLayer() {
        return true;
    }

    /**
     * The bar does not react to orientation changes.
     */
    @Override
    public void onScreenOrientationChanged(int orientation) {
    }
}
