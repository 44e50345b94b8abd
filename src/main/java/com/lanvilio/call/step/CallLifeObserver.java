/*
 * Ties the call screen's lifecycle to the call, meeting, media, cooperation and device services.
 * resume registers the listener objects, the orientation and home-key receivers and the
 * background/foreground callback, and pause removes those same instances. The listeners filter
 * events by the controller's active phone or meeting id, update phone and meeting state on the
 * CallUiController, and pass errors, redirects and upgrades to step objects through nextStep.
 * Camera mute state is cached when the app goes to the background and restored when it comes back.
 * releaseMedia tears down audio, screen capture and the FPS counter when a call or meeting ends.
 */
package com.lanvilio.call.step;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.PermissionUtils;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.debug.monitor.CpuMonitor;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.ForegroundService;
import com.lanvilio.call.HomeWatcherReceiver;
import com.lanvilio.call.OrientationReceiver;
import com.lanvilio.call.action.MediaAction;
import com.lanvilio.call.audio.AudioDevice;
import com.lanvilio.call.audio.VcAudioManager;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.utils.FpsTotalManager;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.view.overlayWindow.OverlayWindowShowHelper;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.IMeetingUpgradeListener;
import com.lanvilio.ylservice.call.MeetingUpgradeLsnrAdpater;
import com.lanvilio.ylservice.call.coop.CoopLsnrAdapter;
import com.lanvilio.ylservice.call.coop.ICoopListener;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.media.MediaLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.PUtils;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

public class CallLifeObserver {

    private static final String TAG = "CallUiController";
    /**
     * Controller whose active ids and states every listener checks and updates; it is set once in
     * the constructor.
     */
    private CallUiController mCallUiController;

    /**
     * A new receiver is created on each registerOrientationReceiver call. The field is not cleared
     * after release, so it stays non-null.
     */
    private OrientationReceiver mOrientationReceiver;

    //主要处理Home键导致的onPause和onResume
    private HomeWatcherReceiver mHomeWatcherReceiver;

    /**
     * Call handle taken from ServiceManager.getActiveCall() at construction. The background,
     * foreground and camera-sync paths read the user's own meeting info through it.
     */
    private IHandlerGroup mCallApi;
    /**
     * Set on each move to the background to whether camera permission is granted. When it is
     * false, handleAppToFront returns before restoring the camera.
     */
    private boolean mNeedRestoreCamera = false;
    /**
     * Camera mute state saved on the move to the background and reapplied on return; true means
     * the camera stays muted.
     */
    private boolean mCacheCameraMute = false;

    /**
     * Created only when CpuMonitor.isSupported() is true, which is why resume and pause check it
     * for null.
     */
    private CpuMonitor mCpuMonitor;

    /**
     * Becomes true on the first matching onEstablish and is never reset in this class. The call
     * intent's camera and mic choices are therefore applied at most once per observer.
     */
    private boolean mLoadDeviceConfig = false;

    public CallLifeObserver(CallUiController callUiController) {
        if (CpuMonitor.isSupported()) {
            mCpuMonitor = new CpuMonitor(AppWrapper.getApp());
        }

        mMainHandler = new Handler(Looper.getMainLooper());

        mCallUiController = callUiController;
        mCallApi = ServiceManager.getActiveCall();
    }

    /**
     * Every registration here has a matching removal in pause. Removal uses the same field
     * instances, so the listener fields must not be reassigned between resume and pause.
     */
    public void resume() {
        LanvilioNotification.getInstance().removeTalkNotification();

        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getCallService().addCallListener(mCallListener);
        ServiceManager.getCallService().addMediaListener(mMediaListener);
        ServiceManager.getCallService().addMeetingUpgradeListener(mMeetingUpgradeListener);
        ServiceManager.getCoopService().addCoopListener(mCoopListener);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mDeviceMediaListener);
        if (mCpuMonitor != null) {
            mCpuMonitor.resume();
        }
        registerOrientationReceiver();
        // The returned receiver is kept so that pause can unregister that exact instance.
        mHomeWatcherReceiver = HomeWatcherReceiver.registerHomeKeyReceiver(AppWrapper.getApp());

        ActivityStackManager.getInstance().registerBackAndFrontCallback(mBackAndFrontCallback);
    }


    public void pause() {
        ForegroundService.stop();

        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCallService().removeCallListener(mCallListener);
        ServiceManager.getCallService().removeMediaListener(mMediaListener);
        ServiceManager.getCallService().removeMeetingUpgradeListener(mMeetingUpgradeListener);
        ServiceManager.getCoopService().removeCoopListener(mCoopListener);
        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mDeviceMediaListener);
        if (mCpuMonitor != null) {
            mCpuMonitor.pause();
        }
        HomeWatcherReceiver.unregisterHomeKeyReceiver(AppWrapper.getApp(), mHomeWatcherReceiver);
        releaseOrientationReceiver();
        ActivityStackManager.getInstance().unregisterBackAndFrontCallback(mBackAndFrontCallback);
    }

    /**
     * Phone-call events. Most callbacks act only when cid equals the controller's active phone id
     * and otherwise log an error.
     */
    private ICallListener mCallListener = new CallLsnrAdapter() {

        @Override
        public void onEstablish(int cid) {
            if (cid == mCallUiController.getActivePhoneId()) {
                mCallUiController.setPhoneState(PhoneState.PHONE_ESTABLISH);
                mCallUiController.notifyPhoneStateChange();
                mCallUiController.hidePushNotifyication();
                // Camera capture is initialised at phone capture size only when the active call's
                // media type is 0; other types skip it.
                if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
                    ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getPhoneCaptureSize());
                }
                // On the first establish only, the camera is muted unless the call intent asks to
                // open it, and the call is muted or unmuted to match the intent's mic flag.
                if (!mLoadDeviceConfig) {
                    mLoadDeviceConfig = true;
                    ServiceManager.getMediaDeviceService().setCameraMute(!mCallUiController.getCallIntent().isOpenCamera());

                    if (mCallUiController.getCallIntent().isOpenMic()) {
                        CallUiController.getInstance().getActiveHandler().getCall().unMute(null);
                    } else {
                        CallUiController.getInstance().getActiveHandler().getCall().mute(null);
                    }
                }
                // The FPS counter started here is stopped in releaseMedia under the same setting
                // check.
                if (ServiceManager.getSettingsService().isResolutionFpsOpen()) {
                    FpsTotalManager.getInstance().start();
                }
                MediaAction.updateDeviceOrientation();
                // Reports the audio device currently chosen by VcAudioManager, as a string, to the
                // media device service.
                ServiceManager.getMediaDeviceService().setCurrentUsedSpeaker(VcAudioManager.getInstance().getCurrentDevice().toString());
                YLog.i(TAG, "onEstablish setCurrentUsedSpeaker: " + VcAudioManager.getInstance().getCurrentDevice().toString());
            } else {
                YLog.e(TAG, "error onEstablish unexpected cid " + cid);
            }
        }

        @Override
        public void onFinish(int cid, BizCodeModel bizCodeModel) {
            super.onFinish(cid, bizCodeModel);

            // The finish code always goes to PhoneErrorStep. The UI is finished and media released
            // only when the meeting state is IDLE; otherwise both are left for the meeting, whose
            // own finish handlers release media.
            if (cid == mCallUiController.getActivePhoneId()) {
                handlePhoneFinish(bizCodeModel);

                if (mCallUiController.getMeetingState() == MeetingState.IDLE) {
                    releaseMedia();
                    mCallUiController.finish();
                }

            } else {
                YLog.e(TAG, "error onFinish unexpected cid " + cid);
            }
        }

        @Override
        public void onRedirectToMeeting(int cid, MeetingInviteType inviteType, String number) {
            super.onRedirectToMeeting(cid, inviteType, number);
            // Redirects for other ids are dropped without a log line, unlike the other callbacks
            // here.
            if (cid == mCallUiController.getActivePhoneId()) {
                handleRedirectToMeeting(number, inviteType);
            }
        }

        @Override
        public void onShareGrabbed(int cid) {
            // Another share took over: the user gets a toast, and capture stops with isFromSdk
            // false, so shutDownCoopShare is not called.
            if (cid == mCallUiController.getActivePhoneId()) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_your_share_has_been_stopped);
                stopScreenCapture(false);
            } else {
                YLog.e(TAG, "error onShareGrabbed unexpected cid " + cid);
            }
        }

        @Override
        public void onShareSendStart(int cid) {
            if (cid == mCallUiController.getActivePhoneId()) {
                MediaAction.updateDeviceOrientation();
            } else {
                YLog.e(TAG, "error onShareSendStart unexpected cid " + cid);
            }
        }

        @Override
        public void onReplace(int oldCid, int newCid) {
            // Matching is on the old id, and later callbacks are matched against newCid. For
            // example, after a replace from 5 to 8, events for 5 are logged as unexpected.
            if (oldCid == mCallUiController.getActivePhoneId()) {
                mCallUiController.setActivePhoneId(newCid);

                stopScreenCapture(false);
            } else {
                YLog.e(TAG, "error onReplace unexpected cid " + oldCid);
            }
        }

        @Override
        public void onPhoneDisconnect(int cid) {
            if (cid == mCallUiController.getActivePhoneId()) {
                // A disconnect stops capture with isFromSdk true, so the cooperation share is shut
                // down first.
                stopScreenCapture(true);
            } else {
                YLog.e(TAG, "error onPhoneDisconnect unexpected cid " + cid);
            }
        }
    };

    private Handler mMainHandler;
    /**
     * Meeting events, filtered by the controller's active meeting id in the same way as the phone
     * listener.
     */
    private IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingConnected(int cid) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                // The service's active call is switched to cid first. Then the UI state is set to
                // MEETING and the meeting state to IN_MEETING, each followed by its notify, so the
                // UI state change is announced before the meeting state change.
                ServiceManager.getCallService().setActiveCall(cid);
                mCallUiController.setCallUiState(CallUiState.MEETING);
                mCallUiController.notifyCallUiSate();
                mCallUiController.setMeetingState(MeetingState.IN_MEETING);
                mCallUiController.notifyMeetingStateChange();
                mCallUiController.hidePushNotifyication();

                syncCameraStatus();

                // Camera and mic availability are reported to the meeting from the runtime
                // permissions. Without audio permission, the user is also self-muted.
                if (PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                    ServiceManager.getCallService().getCall(cid).getMeeting().setCameraAvailable(true, null);
                } else {
                    ServiceManager.getCallService().getCall(cid).getMeeting().setCameraAvailable(false, null);
                }
                if (PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
                    ServiceManager.getCallService().getCall(cid).getMeeting().setMicAvailable(true, null);
                } else {
                    ServiceManager.getCallService().getCall(cid).getMeeting().setMicAvailable(false, null);
                    CallUiController.getInstance().getActiveHandler().getMeeting().selfMute(null);
                }

                // The audio dump is started only when VersionHelper.isYunCe() is true. It is
                // stopped only in the general branch of onMeetingFinished.
                if (VersionHelper.isYunCe()) {
                    ServiceManager.getMediaDeviceService().startAudioDump();
                }
                ServiceManager.getMediaDeviceService().setCurrentUsedSpeaker(VcAudioManager.getInstance().getCurrentDevice().toString());
                YLog.i(TAG, "onMeetingConnected setCurrentUsedSpeaker: " + VcAudioManager.getInstance().getCurrentDevice().toString());

            } else {
                YLog.e(TAG, "error onMeetingConnected unexpected cid " + cid);
            }
        }

        @Override
        public void onMeetingFinished(int cid, int bizCode, String errorMessage, MeetingFinishEntity entity) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                // For bizCode 901810, the error step runs and media is released, but the
                // controller is not finished and neither the phone state nor the audio dump is
                // touched. Other codes finish the controller and release media only when the phone
                // state is IDLE; while a phone call is still active, the end is only logged.
                if (bizCode == 901810) {
                    handleError(BizCodeModel.create(bizCode, errorMessage), 0, "", entity);
                    releaseMedia();
                } else {
                    handleError(BizCodeModel.create(bizCode, errorMessage), 0, "", entity);
                    if (mCallUiController.getPhoneState() == PhoneState.IDLE) {
                        mCallUiController.finish();
                        if (VersionHelper.isYunCe()) {
                            ServiceManager.getMediaDeviceService().stopAudioDump();
                        }
                        releaseMedia();
                    } else {
                        YLog.e(TAG, "error onMeetingFinished unexpected PhoneState " + mCallUiController.getPhoneState());
                    }
                }
            } else {
                YLog.e(TAG, "error onMeetingFinished unexpected cid " + cid);
            }
        }

        @Override
        public void onMeetingFinishedByConflict(int cid, int bizCode, String errorMessage, String meetingId) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                // The conflicting meeting id goes to the error step and media is released, but the
                // controller is left for the error step to handle.
                handleError(BizCodeModel.create(bizCode, errorMessage), 0, meetingId, null);
                releaseMedia();
            } else {
                YLog.e(TAG, "error onMeetingFinishedByConflict unexpected cid " + cid);
            }
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int cid, int bizCode, String errorMessage, int retryAfter) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                // retryAfter is forwarded unchanged to the error step; the other finish paths pass
                // 0.
                handleError(BizCodeModel.create(bizCode, errorMessage), retryAfter, "", null);
                releaseMedia();
            } else {
                YLog.e(TAG, "error onMeetingFinishedByBeforeHost unexpected cid " + cid);
            }
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean inLobby) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                // Any lobby change resyncs the camera. Entering the lobby also stops a running
                // screen capture with isFromSdk true; leaving it only resyncs.
                syncCameraStatus();

                if (inLobby) {
                    if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
                        stopScreenCapture(true);
                    }
                }
            } else {
                YLog.e(TAG, "error onSelfLobbyChange unexpected cid " + cid);
            }
        }

        @Override
        public void onSelfRoleChange(int cid, MeetingMemberRole old, MeetingMemberRole nw, boolean isInit) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                // Role and self-info changes both resync the local camera with the user's current
                // meeting info.
                syncCameraStatus();
            } else {
                YLog.e(TAG, "error onSelfRoleChange unexpected cid " + cid);
            }
        }

        @Override
        public void onSelfInfoChange(int cid, MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                syncCameraStatus();
            } else {
                YLog.e(TAG, "error onSelfInfoChange unexpected cid " + cid);
            }
        }

        @Override
        public void onShareGrabbed(int cid) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_your_share_has_been_stopped);
                stopScreenCapture(false);
            } else {
                YLog.e(TAG, "error onShareGrabbed unexpected cid " + cid);
            }
        }

        @Override
        public void onShareSendStart(int cid) {
            if (mCallUiController.getActivieMeetingId() == cid) {
                MediaAction.updateDeviceOrientation();
            } else {
                YLog.e(TAG, "error onShareSendStart unexpected cid " + cid);
            }
        }
    };

    /**
     * Unregistering a receiver that is no longer registered throws IllegalArgumentException on
     * Android. Because the field is never cleared, a second call reaches that case, and the catch
     * turns it into a log line.
     */
    public void releaseOrientationReceiver() {
        try {
            if (mOrientationReceiver != null) {
                AppWrapper.getApp().unregisterReceiver(mOrientationReceiver);
            }
        } catch (Exception e) {
            YLog.e(TAG, "releaseOrientationReceiver " + e.getLocalizedMessage());
        }
    }

    /**
     * Media type 0 selects the speakerphone as the default audio device and any other type selects
     * the earpiece. Camera capture starts only if the active call also reports type 0.
     */
    private IMediaListener mMediaListener = new MediaLsnAdapter() {
        @Override
        public void onMediaTypeChange(int mediaType) {
            if (mediaType == 0) {
                if (ServiceManager.getActiveCall().getMedia().getMediaType() == 0) {
                    ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getPhoneCaptureSize());
                    // A meeting that reports isInit uses the two-argument setCameraMute(false,
                    // false). Otherwise the one-argument form is used, matching the split between
                    // meeting and phone paths elsewhere in this class.
                    if (ServiceManager.getActiveCall().getMeeting().isInit()) {
                        ServiceManager.getMediaDeviceService().setCameraMute(false, false);
                    } else {
                        ServiceManager.getMediaDeviceService().setCameraMute(false);
                    }
                }
                VcAudioManager.getInstance().setDefaultAudioDevice(AudioDevice.SPEAKER_PHONE);
                MediaAction.updateDeviceOrientation();
            } else {
                VcAudioManager.getInstance().setDefaultAudioDevice(AudioDevice.EARPIECE);
            }

        }
    };
    /**
     * 监听白板共享状态
     */
    private ICoopListener mCoopListener = new CoopLsnrAdapter() {
        @Override
        public void onCoopTypeChange() {
            // If whiteboard receiving starts while screen capture is running, capture stops with
            // isFromSdk true; any other cooperation change is ignored.
            if (ServiceManager.getCoopService().isReceivingWhiteBoard()) {
                if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
                    stopScreenCapture(true);
                }
            }
        }
    };
    /**
     * Upgrade events are routed to their steps without the id check the other listeners apply.
     */
    private IMeetingUpgradeListener mMeetingUpgradeListener = new MeetingUpgradeLsnrAdpater() {
        @Override
        public void onUpgradeMeeting(int callId, String conferenceNumber, String conferencePassword) {
            JoinMeetingForUpgradeStep.Params params = new JoinMeetingForUpgradeStep.Params();
            params.password = conferencePassword;
            params.number = conferenceNumber;
            params.phoneId = callId;
            mCallUiController.nextStep(new JoinMeetingForUpgradeStep(), params);
        }

        @Override
        public void onUpgradeFinished(int phoneId, int meetingId, BizCodeModel errorModel) {
            mCallUiController.nextStep(new UpgradeMeetingFinishStep(), errorModel);
        }
    };

    /**
     * Called when a call or meeting ends; each part can be called again because the sub-steps
     * check their own state.
     */
    public void releaseMedia() {
        YLog.i(TAG, "releaseMedia");
        releaseAudioDeviceManager();
        releaseScreenCaptureManager();
        if (ServiceManager.getSettingsService().isResolutionFpsOpen()) {
            FpsTotalManager.getInstance().stop();
        }
    }

    public void releaseAudioDeviceManager() {
        YLog.i(TAG, "releaseAudioDeviceManager");
        VcAudioManager.getInstance().stop();
    }

    public void releaseScreenCaptureManager() {
        YLog.i(TAG, "releaseScreenCaptureManager");
        // The share is stopped only while capture is running, but clear always runs, so calling
        // this without a capture still resets the manager.
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            PUtils.screenCaptureMenu("releaseScreenCaptureManager", "stop screen Capture");
            ScreenCaptureManager.stopShareSend();
        }
        ScreenCaptureManager.clear();
    }

    /**
     * Passing true adds shutDownCoopShare before stopping capture. Callers pass true for
     * disconnects, lobby entry and whiteboard reception, and false when a share is grabbed or
     * replaced.
     */
    private void stopScreenCapture(boolean isFromSdk) {
        if (isFromSdk) {
            shutDownCoopShare();
        }
        ScreenCaptureManager.stopShareCapture();
    }

    private void shutDownCoopShare() {
    }

    /**
     * Packs the finish details into MeetingErrorStep parameters. Callers pass 0 and an empty id
     * when they have no retry delay or meeting id; only onMeetingFinished supplies an entity.
     */
    private void handleError(BizCodeModel model, int retryAfter, String meetingId, MeetingFinishEntity entity) {
        MeetingErrorStep.Params params = new MeetingErrorStep.Params();
        params.setBizCodeModel(model);
        params.setMeetingId(meetingId);
        params.setRetryAfter(retryAfter);
        params.setMeetingFinishEntity(entity);
        mCallUiController.nextStep(new MeetingErrorStep(), params);
    }

    /**
     * Listens for configuration changes with a new receiver instance each time; it is registered
     * in resume and released in pause.
     */
    private void registerOrientationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        mOrientationReceiver = new OrientationReceiver();
        AppWrapper.getApp().registerReceiver(mOrientationReceiver, filter);
    }

    private ActivityStackManager.BackAndFrontCallback mBackAndFrontCallback = new ActivityStackManager.BackAndFrontCallback() {

        @Override
        public void onFrontToBackGround() {
            handleAppToBackground();
        }

        @Override
        public void onBackGroundToFront() {
            handleAppToFront();
        }
    };

    private void handleAppToBackground() {
        /*
         * 进入后台后，关闭视频
         */
        YLog.i(TAG, "handleAppToBackground");
        // Permission is sampled at the moment the app leaves the foreground, and that decides
        // whether handleAppToFront restores anything.
        mNeedRestoreCamera = PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA);

        // In a meeting, the cached mute is the inverse of the self video-send flag; self video is
        // then turned off and the camera muted. In an established phone call, the cache comes from
        // the device service's mute flag. If both states hold, the phone value overwrites the
        // meeting value.
        if (MeetingState.IN_MEETING.equals(CallUiController.getInstance().getMeetingState())) {
            mCacheCameraMute = !mCallApi.getMeeting().selfGetInfo().getVideoSendOn();
            ServiceManager.getActiveCall().getMeeting().selfSetVideoOff(null);
            ServiceManager.getMediaDeviceService().setCameraMute(true, false);
        }
        if (PhoneState.PHONE_ESTABLISH.equals(CallUiController.getInstance().getPhoneState())) {
            mCacheCameraMute = ServiceManager.getMediaDeviceService().isCameraMute();
            ServiceManager.getMediaDeviceService().setCameraMute(true);
        }

        // The overlay window is shown only while screen capture runs and the isShareMoveTaskToBack
        // setting is on.
        if (ServiceManager.getMediaDeviceService().isScreenCaptureStarting()) {
            if (ServiceManager.getSettingsService().isShareMoveTaskToBack()) {
                OverlayWindowShowHelper.getInstance().showWindow();
            }
        }
    }

    private void handleAppToFront() {
        YLog.i(TAG, "handleAppToFront");
        // The overlay is hidden before the permission check, so it is removed even when the camera
        // is not restored.
        OverlayWindowShowHelper.getInstance().hideWindow();
        if (!mNeedRestoreCamera) {
            return;
        }

        if (MeetingState.IN_MEETING.equals(CallUiController.getInstance().getMeetingState())) {
            // Reapplies the cached mute, and self video is turned back on only when the camera was
            // unmuted. For example, if video was sending before the background move, the cache is
            // false, so the camera is unmuted and selfSetVideoOn runs.
            ServiceManager.getMediaDeviceService().setCameraMute(mCacheCameraMute, false);
            if (!mCacheCameraMute) {
                mCallApi.getMeeting().selfSetVideoOn(null);

            }
        }
        if (PhoneState.PHONE_ESTABLISH.equals(CallUiController.getInstance().getPhoneState())) {
            // A phone call has no self-video flag, so only the camera mute is restored.
            ServiceManager.getMediaDeviceService().setCameraMute(mCacheCameraMute);
        }
    }

    /**
     * Hands the phone finish code to PhoneErrorStep; onFinish calls this before deciding whether
     * to finish the controller.
     */
    private void handlePhoneFinish(BizCodeModel model) {
        PhoneErrorStep.Params params = new PhoneErrorStep.Params();
        params.setBizCodeModel(model);
        mCallUiController.nextStep(new PhoneErrorStep(), params);
    }

    /**
     * Passes the redirect number and invite type to the RedirectToMeeting step.
     */
    private void handleRedirectToMeeting(String number, MeetingInviteType inviteType) {
        RedirectToMeeting.Params params = new RedirectToMeeting.Params();
        params.setInviteType(inviteType);
        params.setNumber(number);
        mCallUiController.nextStep(new RedirectToMeeting(), params);
    }

    private final IDeviceMediaListener mDeviceMediaListener = new DeviceMediaLsnAdapter() {

        // After a camera error, the camera is muted and sending stops through the meeting or the
        // call, depending on the current UI state. Any other UI state gets only the toast.
        @Override
        public void onCameraError(String cameraId) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.tk_open_camera_error);
            CallUiState callUiState = CallUiController.getInstance().getCallUiState();
            if (CallUiState.MEETING.equals(callUiState)) {
                ServiceManager.getMediaDeviceService().setCameraMute(true, false);
                ServiceManager.getActiveCall().getMeeting().selfSetVideoOff(new CallBack<Void, BizCodeModel>() {
                    @Override
                    public void onFailure(BizCodeModel error) {
                        YLog.e(TAG, "selfSetVideoOff onFailure");
                    }
                });
            } else if (CallUiState.PHONE.equals(callUiState)) {
                ServiceManager.getMediaDeviceService().setCameraMute(true);
                ServiceManager.getActiveCall().getCall().setVideoOff(new CallBack<Void, BizCodeModel>() {
                    @Override
                    public void onFailure(BizCodeModel error) {
                        YLog.e(TAG, "setVideoOff onFailure");
                    }
                });
            }
        }
    };


    /**
     * Returns early when no activity is visible, so lobby, role or info events during background
     * cannot reopen the camera that handleAppToBackground muted.
     */
    public void syncCameraStatus() {
        if (!ActivityStackManager.getInstance().hasVisibleActivity()) {
            YLog.i(TAG, "syncCameraStatus Sip when app to background!");
            return;
        }
        MeetingMemberInfo info = mCallApi.getMeeting().selfGetInfo();
        // In the lobby the camera is always muted. Outside the lobby, video-send on opens the
        // camera only with camera permission and otherwise leaves it as it is; video-send off
        // mutes it.
        if (info.getInLobby()) {
            ServiceManager.getMediaDeviceService().setCameraMute(true, false);
        } else {
            if (info.getVideoSendOn()) {
                if (PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                    CallUiController.getInstance().openCamera(null);
                }
            } else {
                ServiceManager.getMediaDeviceService().setCameraMute(true, false);
            }
        }
    }

}
