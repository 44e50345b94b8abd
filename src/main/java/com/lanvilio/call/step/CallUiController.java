/*
 * Runs one call session at a time from a single shared instance. It holds the meeting,
 * pre-meeting, phone and overall UI states, the ids of the active phone call and meeting, and the
 * current call intent. A session begins with prepared, which feeds a chain of steps through
 * nextStep. Each step gets this controller and moves the flow on by calling nextStep again, either
 * directly or from service callbacks. The package-private setters only change and log a field, so
 * a step must call the matching notify method afterwards for listeners to hear of it. The camera
 * and mic methods branch on the overall UI state and act on the meeting or phone call that the
 * stored ids select.
 */
package com.lanvilio.call.step;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.MediaPermissionManager;
import com.lanvilio.PermissionUtils;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.ForegroundService;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.listener.IActiveCallChange;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.EntranceType;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.proxy.INotificationProxy;
import com.lanvilio.call.ui.IMeetingUIProxy;
import com.lanvilio.call.ui.IPhoneUIProxy;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallUiController implements ICallUiController {

    public static final String TAG = "CallUiController";
    /**
     * Starting value of both active ids, meaning no phone call or meeting has been selected yet.
     */
    public static final int ID_INVALID = -1;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static CallUiController mInstance;
    private CallIntent mCallIntent;
    /**
     * Created and resumed by the first prepared call of a session, then paused and dropped by
     * finish.
     */
    private CallLifeObserver mCallObserver;
    // 标识退出会议是否跳到反馈页面
    private boolean mIsSkipFeedbackActivity;
    /**
     * Reset to 0 by finish.
     */
    private int mLastClosedTab = 0;

    private EntranceType mEntranceType = EntranceType.P2P;
    private MeetingState mMeetingState = MeetingState.IDLE;
    private PhoneState mPhoneState = PhoneState.IDLE;
    private PreMeetingState mPreMeetingState = PreMeetingState.INVALID;
    /**
     * Overwritten on every notifyPreMeetingStateChange, so it can become "" (from exitMeeting) or
     * null (from CheckNetworkStep).
     */
    private String mPreMeetingId;
    private CallUiState mCallUiState = CallUiState.IDLE;
    /**
     * One-shot tokens: the first openCamera or selfUnMute call that finds one passes it on and
     * then clears it to "".
     */
    public String mCameraToken = "";
    public String mAudioToken = "";
    private int mActivePhoneId = ID_INVALID;
    private int mActivieMeetingId = ID_INVALID;
    private AbsStep mCurStep;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a notify loop is iterating
     * without causing a ConcurrentModificationException.
     */
    private List<CallStateListener> mStateChangeListeners = new CopyOnWriteArrayList<>();
    private List<IActiveCallChange> mActiveCallChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Passed to GetCredentialStep; prepared sets it to false and exitMeeting sets it to true.
     */
    private CallBack.Releasable mReleasable = new CallBack.Releasable();

    /**
     * Posted by retryJoinMeeting and removed by exitMeeting, so a retry still pending when the
     * user exits never restarts the join.
     */
    private Runnable mGetCredentialTask = new Runnable() {
        @Override
        public void run() {
            nextStep(new GetCredentialStep(mReleasable));
        }
    };

    /**
     * Bound to the main looper, so the delayed credential retry runs on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MeetingUI mMeetingUI = new MeetingUI();
    private PhoneUI mPhoneUI = new PhoneUI();
    private INotificationProxy mNotificationProxy;

    /**
     * Synchronized, so two threads racing on the first call cannot build two controllers.
     */
    public static synchronized CallUiController getInstance() {
        if (mInstance == null) {
            mInstance = new CallUiController();
        }
        return mInstance;
    }

    private CallUiController() {
    }

    @Override
    public void addUiStateChangeListener(CallStateListener lsnr) {
        // The contains check stops a listener from being registered twice, so each listener gets
        // one callback per notification.
        if (!mStateChangeListeners.contains(lsnr)) {
            mStateChangeListeners.add(lsnr);
        }
    }

    @Override
    public void removeUiStateChangeListener(CallStateListener lsnr) {
        mStateChangeListeners.remove(lsnr);
    }

    public void addActiviceCallChangeListener(IActiveCallChange lsnr) {
        if (!mActiveCallChangeListeners.contains(lsnr)) {
            mActiveCallChangeListeners.add(lsnr);
        }
    }

    public void removeActiveCallChangeListener(IActiveCallChange lsnr) {
        mActiveCallChangeListeners.remove(lsnr);
    }

    /**
     * The notify methods send the current field values, so they belong after the matching setter
     * has run.
     */
    void notifyMeetingStateChange() {
        for (CallStateListener listener : mStateChangeListeners) {
            listener.onMeetingStateChange(mMeetingState);
        }
    }

    /**
     * The id is stored before the listeners run, so getPreMeetingId already returns it inside
     * their callbacks; plus is passed through unchanged.
     */
    void notifyPreMeetingStateChange(int plus, String meetingId) {
        mPreMeetingId = meetingId;
        for (CallStateListener listener : mStateChangeListeners) {
            listener.onPreMeetingStateChange(mPreMeetingState, plus, meetingId);
        }
    }

    void notifyPhoneStateChange() {
        for (CallStateListener listener : mStateChangeListeners) {
            listener.onPhoneStateChange(mPhoneState);
        }
    }

    void notifyCallUiSate() {
        for (CallStateListener listener : mStateChangeListeners) {
            listener.onCallStateChange(mCallUiState);
        }
    }

    /**
     * 步骤中发现更新 CallIntent
     */
    void updateCallIntent(CallIntent intent) {
        mCallIntent = intent;
    }

    /**
     * Only starts a session from CallUiState.IDLE; in any other state it just logs a warning and
     * does nothing. The observer is kept across calls until finish clears it.
     */
    public synchronized void prepared(CallIntent intent) {
        if (!CallUiState.IDLE.equals(mCallUiState)) {
            YLog.w(TAG, "prepared When callstate is not idle");
            return;
        }
        this.mCallIntent = intent;
        if (mCallObserver == null) {
            mCallObserver = new CallLifeObserver(this);
            mCallObserver.resume();
        }
        // Clears the release flag that an earlier exitMeeting may have set, before the first step
        // of the new session runs.
        mReleasable.setRelease(false);
        nextStep(new PreparedStep());
    }

    /**
     * Expects prepared to have run first, since it pauses the observer created there without a
     * null check.
     */
    public synchronized void finish() {
        YLog.i(TAG, "finish");
        mCallObserver.pause();
        mCallObserver = null;
        mLastClosedTab = 0;
        mIsSkipFeedbackActivity = false;
    }

// =============================================================================================
// ================================ 一个业务的一些具体操作  start  ================================
// =============================================================================================

    public void nextStep(AbsStep step) {
        nextStep(step, null);
    }

    /**
     * The controller is attached before execute, so the step's mController is usable inside it. A
     * chain runs on the calling thread until a step waits on an asynchronous callback.
     */
    public <T> void nextStep(AbsStep step, T param) {
        YLog.i(TAG, "nextStep " + step + " ,param " + param);
        step.setController(this);
        step.execute(param);
    }

    public void onCameraPermissionChange(CallBack<Void, BizCodeModel> cameraAvailableCallBack, CallBack<Void, BizCodeModel> micAvailableCallBack) {
        // Acts only while IN_MEETING. With permission granted it calls openCamera(null), which in
        // turn acts only when the UI state is MEETING; otherwise it switches self video off.
        if (MeetingState.IN_MEETING.equals(mMeetingState)) {
            if (PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                openCamera(null);
            } else {
                ServiceManager.getActiveCall().getMeeting().selfSetVideoOff(null);
            }
        }
    }

    public void onAudioPermissionChange(CallBack<Void, BizCodeModel> cameraAvailableCallBack, CallBack<Void, BizCodeModel> micAvailableCallBack) {
        if (MeetingState.IN_MEETING.equals(mMeetingState)) {
            if (PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
                // Passes startAudioCapture true and request code 1024. Because that is not 768, an
                // attendee in hand-up mode gets a raised hand here instead of being unmuted.
                openMic(null, null, true, 1024);
            } else {
                ServiceManager.getActiveCall().getMeeting().selfMute(null);
            }
        }
    }

    /**
     * Needs an active call intent; the password is stored on it before CheckPasswordStep re-reads
     * it.
     */
    public void inputPassowrd(String password) {
        mCallIntent.setPassword(password);
        nextStep(new CheckPasswordStep());
    }

    public void upgradeToMeeting() {
        nextStep(new CreateMeetingForUpgradeStep());
    }

    public void retryJoinMeeting(int reconnectDelay) {
        // Marks the intent so the rejoin skips the preview. The pending task is removed first, so
        // repeated calls leave only one retry, scheduled reconnectDelay milliseconds after the
        // latest call.
        mCallIntent.setSkipPreview(true);
        mMainHandler.removeCallbacks(mGetCredentialTask);
        mMainHandler.postDelayed(mGetCredentialTask, reconnectDelay);
    }

    @Override
    public void exitMeeting() {
        YLog.i(TAG, "exitPreMeetingState " + mMeetingState);
        // The release flag is set and any pending retry is cancelled before the state switch, so
        // nothing queued can restart the join after exit.
        mReleasable.setRelease(true);
        mMainHandler.removeCallbacks(mGetCredentialTask);
        // IN_MEETING and TRY_JOIN_MEETING leave the call held under the active meeting id.
        // PRE_MEETING has no joined call, so it rejects the invitation and resets every state
        // locally. Any other state does nothing.
        switch (mMeetingState) {
            case IN_MEETING:
                ServiceManager.getCallService().getCall(mActivieMeetingId).getMeeting().leave(null);
                break;
            case PRE_MEETING:
                rejectInvitation();
                setPreMeetingState(PreMeetingState.INVALID);
                setMeetingState(MeetingState.IDLE);
                setCallUiState(CallUiState.IDLE);
                // Setters run before notifications, so every listener already sees all states
                // reset. The empty id also becomes the stored pre-meeting id.
                notifyPreMeetingStateChange(3000, "");
                notifyMeetingStateChange();
                notifyCallUiSate();
                break;
            case TRY_JOIN_MEETING:
                ServiceManager.getCallService().getCall(mActivieMeetingId).getMeeting().leave(null);
                break;
        }
    }

    /**
     * Rejects only when the intent carries both a credential and a non-empty invite transaction
     * id; otherwise it is a no-op.
     */
    private void rejectInvitation() {
        if (mCallIntent == null) {
            return;
        }
        CredentialModel credential = mCallIntent.getCredential();
        String invitetransid = mCallIntent.getInvitetransid();
        if (credential != null && !TextUtils.isEmpty(invitetransid)) {
            ServiceManager.getCallService().rejectMeetingInvite(credential, invitetransid, null);
        }
    }

    @Override
    public void exitPhoneState() {
        // Calls in progress are hung up through the call service. During the permission or network
        // checks no call exists yet, so only the phone state is reset. The UI state drops to IDLE
        // only when no meeting is active as well. Other phone states do nothing.
        switch (mPhoneState) {
            case PHONE_INCOMING:
            case PHONE_OUTGOING:
            case PHONE_ESTABLISH:
                hangupPhone();
                break;
            case PHONE_PERMISSION_CHECK:
            case PHONE_CHECK_NETWORK:
                setPhoneState(PhoneState.IDLE);
                notifyPhoneStateChange();
                if (getMeetingState() == MeetingState.IDLE) {
                    setCallUiState(CallUiState.IDLE);
                    notifyCallUiSate();
                }
                break;
        }
    }

    public void hangupPhone() {
        ServiceManager.getCallService().getCall(mActivePhoneId).getCall().hangup();
    }

    public CallIntent getCallIntent() {
        return mCallIntent;
    }

    @Override
    public MeetingState getMeetingState() {
        return mMeetingState;
    }

    @Override
    public PhoneState getPhoneState() {
        return mPhoneState;
    }

    @Override
    public boolean isBusy() {
        // Busy means any UI state other than IDLE.
        return mCallUiState != CallUiState.IDLE;
    }

    @Override
    public PreMeetingState getPreMeetingState() {
        return mPreMeetingState;
    }

    /** The meeting id the last pre-meeting state change came with. */
    public String getPreMeetingId() {
        return mPreMeetingId;
    }

    @Override
    public CallUiState getCallUiState() {
        return mCallUiState;
    }

    /**
     * These setters neither notify nor log when the value is unchanged; the caller sends the
     * matching notification itself.
     */
    void setMeetingState(MeetingState nw) {
        if (mMeetingState != nw) {
            YLog.i(TAG, "[MeetingState] change " + mMeetingState + " -> " + nw);
            mMeetingState = nw;
        }
    }

    void setPreMeetingState(PreMeetingState nw) {
        if (mPreMeetingState != nw) {
            YLog.i(TAG, "[PreMeetingState] change " + mPreMeetingState + " -> " + nw);
            mPreMeetingState = nw;
        }
    }

    void setPhoneState(PhoneState nw) {
        if (mPhoneState != nw) {
            YLog.i(TAG, "[PhoneState] change " + mPhoneState + " -> " + nw);
            mPhoneState = nw;
        }
    }

    /**
     * Unlike the other setters, this one has a side effect: going to IDLE stops the foreground
     * service and any other change starts it. An unchanged value touches neither.
     */
    void setCallUiState(CallUiState nw) {
        if (mCallUiState != nw) {
            YLog.i(TAG, "[CallUiState] change " + mCallUiState + " -> " + nw);
            mCallUiState = nw;
            if (CallUiState.IDLE == nw) {
                ForegroundService.stop();
            } else {
                ForegroundService.start();
            }
        }
    }

    public IHandlerGroup getActiveHandler() {
        // PHONE and MEETING look up the call by the stored id; any other state falls back to the
        // call service's active call.
        switch (mCallUiState) {
            case PHONE:
                return ServiceManager.getCallService().getCall(mActivePhoneId);
            case MEETING:
                return ServiceManager.getCallService().getCall(mActivieMeetingId);
            default:
                return ServiceManager.getActiveCall();
        }
    }

    public int getActivePhoneId() {
        return mActivePhoneId;
    }

    public int getActivieMeetingId() {
        return mActivieMeetingId;
    }

    void setActivePhoneId(int activePhoneId) {
        // Listeners are told only on a real change, and they receive the new id.
        if (mActivePhoneId != activePhoneId) {
            YLog.i(TAG, "ActivePhoneId " + mActivePhoneId + " -> " + activePhoneId);
            mActivePhoneId = activePhoneId;
            for (IActiveCallChange l : mActiveCallChangeListeners) {
                l.onActivePhoneChange(mActivePhoneId);
            }
        }
    }

    void setActivieMeetingId(int activieMeetingId) {
        if (mActivieMeetingId != activieMeetingId) {
            YLog.i(TAG, "ActivieMeetingId " + mActivieMeetingId + " -> " + activieMeetingId);
            mActivieMeetingId = activieMeetingId;
            for (IActiveCallChange l : mActiveCallChangeListeners) {
                l.onActiveMeetingChange(mActivieMeetingId);
            }
        }
    }

// ======================== 对于会议中设置摄像头模块实现 start ========================

    public void openCamera(Activity activity) {
        openCamera(activity, null);
    }

    /**
     * In MEETING without camera permission, it marks the camera unavailable and requests the
     * permission. With permission, it records the grant, initialises capture only if needed,
     * unmutes the device camera, marks the camera available and turns self video on. In PHONE it
     * only changes the device camera mute. In any other UI state it does nothing.
     */
    public void openCamera(Activity activity, CallBack<Void, BizCodeModel> callBack) {
        if (getCallUiState() == CallUiState.MEETING) {
            if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                ServiceManager.getCallService().getCall(mActivieMeetingId).getMeeting().setCameraAvailable(false, null);
                PermissionUtils.applyPermission(activity, PermissionUtils.PermissionModelFactory.CAMERA);
            } else {
                MediaPermissionManager.getInstance().updateIsCanPermission(PermissionUtils.PermissionModelFactory.CAMERA.permission, true);
                if (!ServiceManager.getMediaDeviceService().isCameraInitialize()) {
                    ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getMeetingCaptureSize());
                }
                ServiceManager.getMediaDeviceService().setCameraMute(false);
                ServiceManager.getCallService().getCall(mActivieMeetingId).getMeeting().setCameraAvailable(true, null);
                if (TextUtils.isEmpty(mCameraToken)) {
                    ServiceManager.getActiveCall().getMeeting().selfSetVideoOn(callBack);
                } else {
                    ServiceManager.getActiveCall().getMeeting().selfSetVideoOn(mCameraToken, callBack);
                    // Clearing the token makes later calls use the overload without a token.
                    mCameraToken = "";
                }
            }
        } else if (getCallUiState() == CallUiState.PHONE) {
            if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.CAMERA)) {
                ServiceManager.getMediaDeviceService().setCameraMute(true);
                PermissionUtils.applyPermission(activity, PermissionUtils.PermissionModelFactory.CAMERA);
            } else {
                MediaPermissionManager.getInstance().updateIsCanPermission(PermissionUtils.PermissionModelFactory.CAMERA.permission, true);
                if (!ServiceManager.getMediaDeviceService().isCameraInitialize()) {
                    ServiceManager.getMediaDeviceService().initializeCameraCapture(CaptureSize.getMeetingCaptureSize());
                }
                ServiceManager.getMediaDeviceService().setCameraMute(false);
            }
        }
    }

    // ======================== 对于会议中音频设置实现 start ========================

    public void openMic(Activity activity, int requestCode) {
        openMic(activity, null, false, requestCode);
    }

    public void openMic(Activity activity, CallBack<Void, BizCodeModel> callBack, int requestCode) {
        openMic(activity, callBack, false, requestCode);
    }

    /**
     * Mirrors openCamera for audio. requestCode is forwarded to the permission request in MEETING
     * only, and it decides between unmuting and raising a hand. Audio capture starts only when
     * startAudioCapture is true and permission is granted.
     */
    public void openMic(Activity activity, CallBack<Void, BizCodeModel> callBack, boolean startAudioCapture, int requestCode) {
        if (getCallUiState() == CallUiState.MEETING) {
            if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
                ServiceManager.getCallService().getCall(mActivieMeetingId).getMeeting().setMicAvailable(false, null);
                //没有音频权限
                getActiveHandler().getMeeting().selfMute(null);
                PermissionUtils.applyPermission(activity, PermissionUtils.PermissionModelFactory.AUDIO, requestCode);
            } else {
                MediaPermissionManager.getInstance().updateIsCanPermission(PermissionUtils.PermissionModelFactory.AUDIO.permission, true);
                if (startAudioCapture) {
                    ServiceManager.getMediaDeviceService().startAudioCapture();
                }
                ServiceManager.getCallService().getCall(mActivieMeetingId).getMeeting().setMicAvailable(true, null);
                IHandlerGroup activeCall = CallUiController.getInstance().getActiveHandler();
                MeetingMemberInfo meetingMemberInfo = activeCall.getMeeting().selfGetInfo();
                // && binds tighter than ||, so this reads as (HAND_UP mode and role ATTENDEE) or
                // role AUDIENCE. An AUDIENCE member takes this branch in any speak mode, while an
                // attendee takes it only in hand-up mode.
                if (MeetingSpeakMode.HAND_UP.equals(activeCall.getMeeting().getMeetingSpeakMode()) && MeetingMemberRole.ATTENDEE.equals((meetingMemberInfo.getRole())) || MeetingMemberRole.AUDIENCE.equals(meetingMemberInfo.getRole())) {
                    // Request code 768 unmutes directly; any other code raises a hand with no
                    // callback, so callBack is not invoked on that path.
                    if (768 == requestCode) {
                        selfUnMute(callBack);
                    } else {
                        activeCall.getMeeting().selfHandUp(null);
                    }
                } else {
                    selfUnMute(callBack);
                }
            }
        } else if (getCallUiState() == CallUiState.PHONE) {

            // On a phone call without permission, the call is muted with the caller's callback and
            // permission is requested without a request code.
            if (!PermissionUtils.isGranted(PermissionUtils.PermissionModelFactory.AUDIO)) {
                getActiveHandler().getCall().mute(callBack);
                PermissionUtils.applyPermission(activity, PermissionUtils.PermissionModelFactory.AUDIO);
            } else {
                MediaPermissionManager.getInstance().updateIsCanPermission(PermissionUtils.PermissionModelFactory.AUDIO.permission, true);
                if (startAudioCapture) {
                    ServiceManager.getMediaDeviceService().startAudioCapture();
                }
                getActiveHandler().getCall().unMute(callBack);
            }
        }
    }

    /**
     * Uses the one-shot audio token if present and then clears it; otherwise it unmutes without a
     * token.
     */
    private void selfUnMute(CallBack<Void, BizCodeModel> callBack) {
        if (TextUtils.isEmpty(mAudioToken)) {
            ServiceManager.getActiveCall().getMeeting().selfUnMute(callBack);
        } else {
            ServiceManager.getActiveCall().getMeeting().selfUnMute(mAudioToken, callBack);
            mAudioToken = "";
        }
    }

    // ======================== 对于会议中音频设置实现 end ========================

    @Override
    public int getLastClosedTab() {
        return mLastClosedTab;
    }

    public void setNotificationProxy(INotificationProxy proxy) {
        mNotificationProxy = proxy;
    }

    @Override
    public void setLastClosedTab(int index) {
        mLastClosedTab = index;
    }

    public void hidePushNotifyication() {
        // A no-op until a notification proxy has been set.
        if (mNotificationProxy != null) {
            mNotificationProxy.onHidePushNotication();
        }
    }

    /**
     * The proxies go to the MeetingUI and PhoneUI holders, which steps reach through getMeetingUI
     * and getPhoneUI.
     */
    public void setMeetingUIProxy(IMeetingUIProxy proxy) {
        mMeetingUI.setMeetingUIProxy(proxy);
    }

    public void setPhoneUIProxy(IPhoneUIProxy proxy) {
        mPhoneUI.setProxy(proxy);
    }

    MeetingUI getMeetingUI() {
        return mMeetingUI;
    }

    PhoneUI getPhoneUI() {
        return mPhoneUI;
    }

    @Override
    public void setSkipFeedbackActivity(boolean isSkipFeedbackActivity) {
        mIsSkipFeedbackActivity = isSkipFeedbackActivity;
    }

    @Override
    public boolean isSkipFeedbackActivity() {
        return mIsSkipFeedbackActivity;
    }

}
