/*
 * Keeps call, meeting-invite and network handling running outside any screen, as a lazily created
 * singleton. start() registers its listeners with the call, meeting, media-device, screen, network
 * and activity-stack services, and stop() removes them. Incoming calls and meeting invites arrive
 * through these listeners and become activity launches or notifications, with the app relaunched
 * first when the activity stack reports it has exited. Network changes are pushed into Entry and
 * Login, and foreground or background switches go to the account service. Posted and delayed work
 * runs on one main-looper Handler, and start() must run before any listener can fire.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.MeetingInviteActivity;
import com.lanvilio.RecoveryMeetingActivity;
import com.lanvilio.aqua.common.types.ListString;
import com.lanvilio.aqua.entry.Entry;
import com.lanvilio.aqua.entry.types.NetworkType;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.notifier.BatteryNotifier;
import com.lanvilio.base.notifier.BluetoothNotifier;
import com.lanvilio.base.notifier.HeadsetNotifier;
import com.lanvilio.base.notifier.NetworkNotifier;
import com.lanvilio.base.notifier.ScreenNotifier;
import com.lanvilio.base.notifier.ZoneNotifier;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.check.CallCheck;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.utils.BringFrontTask;
import com.lanvilio.call.utils.RemoteInfoMatcher;
import com.lanvilio.login.Login;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.call.impl.CallState;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.call.impl.joinrecord.MeetingRecordEntity;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CancelMeetingInviteModel;
import com.lanvilio.ylservice.model.MeetingInviteModel;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.yltalk.R;

/**
 * Implements the back-and-front callback so that start() can register this instance for foreground
 * and background transitions of the app.
 */
public class CallBackgroundService implements ActivityStackManager.BackAndFrontCallback {
    private static final String TAG = "CallBackgroundService";
    private AudioManager mAudioManager;
    private IHandlerGroup mHandlerGroup;

    /**
     * Task posted through mHandler by the meeting listener; its params hold the latest invite, so
     * onCancelMeetingInvite can compare transaction ids before the task runs.
     */
    private BringFrontTask<MeetingInviteModel> mShowMeetingInviteActivity = new BringFrontTask<MeetingInviteModel>() {
        @Override
        public void excuteTask(MeetingInviteModel params) {
            LanvilioNotification.getInstance().removeTalkNotification();
            YLog.i(TAG, "Recv MeetingInvite " + params);
            ActivityStackManager manager = ActivityStackManager.getInstance();
            Activity topActivity = manager.getTopActivity();
            if (manager.hasExitApp()) {//如果进程死了
                YLog.i(TAG, "Launch StartActivity ");
                ActivityStackManager.restartApp(AppWrapper.getApp());//启动应用
                MeetingInviteActivity.start(AppWrapper.getApp(), params);
            } else {
                YLog.i(TAG, "start MeetingInviteActivity from " + topActivity);
                // Both branches start the invite screen from the application context; they differ
                // only in relaunching the app first, and topActivity is used just for logging.
                MeetingInviteActivity.start(AppWrapper.getApp(), params);
            }
        }
    };

    /**
     * Acts on audio recording errors only while audio permission is granted and the talk router
     * reports busy: it shows a toast and hangs up through the call group captured in start().
     * Otherwise the error is ignored.
     */
    private IDeviceMediaListener mDeviceMediaListener = new DeviceMediaLsnAdapter() {

        @Override
        public void onAudioRecordError() {
            if (PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO)
                    && ((ITalkRouter) ModuleManager.getService("/yltalk/router")).isBusy()) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_audiorecord_error);
                YLog.i(TAG, "hangup by onAudioRecordError");
                mHandlerGroup.getCall().hangup();
            }
        }
    };

    private ICallListener mCallAdapter = new CallLsnrAdapter() {
        @Override
        public void onRing(int handle) {
            //启动语音视频来电界面
            YLog.i(TAG, "Recv incoming " + handle);

            // Only an IDLE call UI accepts a new ring; any other state means a call is already in
            // progress. For example, a second call ringing during an active one sees a non-IDLE
            // state and its handle is hung up without any UI.
            CallUiState state = CallUiController.getInstance().getCallUiState();
            if (state == CallUiState.IDLE) {
                ActivityStackManager manager = ActivityStackManager.getInstance();
                Activity topActivity = manager.getTopActivity();
                // When the stack reports the app has exited there is no usable top activity, so
                // the app is relaunched and the incoming screen is started from the application
                // context.
                if (manager.hasExitApp()) {
                    YLog.i(TAG, "Launch StartActivity ");
                    ActivityStackManager.restartApp(AppWrapper.getApp());
                    CallEntrance.incoming(AppWrapper.getApp(), handle);
                } else {
                    YLog.i(TAG, "start CallActivity from " + topActivity);
                    CallEntrance.incoming(topActivity, handle);
                }
            } else {
                YLog.i(TAG, "hangup " + handle + " when busy!");
                ServiceManager.getCallService().getCall(handle).getCall().hangup();
            }
        }

        @Override
        public void onPreRing(int handle) {
        }

        @Override
        public void onConnected(int handle) {
            super.onConnected(handle);
            ActivityStackManager manager = ActivityStackManager.getInstance();
            // The notification is shown only when no activity is visible: from API 29 on for
            // devices failing the first vendor check, and at any API level for the two vendor
            // checks in the else branch. showIncomineNotification adds its own RINGING check.
            if (Build.VERSION.SDK_INT >= 29 && !DeviceUtils.isHuaWei() && !manager.hasVisibleActivity()) {//Android10及以上没有可见界面时，显示来电通知
                showIncomineNotification();
            } else if ((DeviceUtils.isVivo() || DeviceUtils.isXiaoMi()) && !manager.hasVisibleActivity()) {
                showIncomineNotification();
            }
        }

        @Override
        public void onFinish(final int handle, BizCodeModel biz) {
            super.onFinish(handle, biz);
            // Clears the talk notification whenever a call finishes, whatever the biz result.
            LanvilioNotification.getInstance().removeTalkNotification();
        }
    };

    private IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingInvite(MeetingInviteModel model) {
            // Each invite first removes any pending display task, so only the newest invite is
            // shown. With a visible activity it runs on the next main-loop turn; otherwise it
            // waits 1000 ms.
            if (ActivityStackManager.getInstance().hasVisibleActivity()) {
                mHandler.removeCallbacks(mShowMeetingInviteActivity);
                mShowMeetingInviteActivity.setParams(model);
                mHandler.post(mShowMeetingInviteActivity);
            } else {
                mHandler.removeCallbacks(mShowMeetingInviteActivity);
                mShowMeetingInviteActivity.setParams(model);
                mHandler.postDelayed(mShowMeetingInviteActivity, 1000);
            }
        }

        @Override
        public void onCancelMeetingInvite(CancelMeetingInviteModel model) {
            //这里只处理还没显示界面就取消的来电
            if ((null != mShowMeetingInviteActivity.getParams()) && (mShowMeetingInviteActivity.getParams().getInviteTransId().equals(model.getInviteTransId()))) {
                mHandler.removeCallbacks(mShowMeetingInviteActivity);
            }
        }
    };

    /**
     * Main-looper handler shared by every posted task in this class, so invites, network updates
     * and recovery retries run on the UI thread in posting order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static CallBackgroundService mInstance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized CallBackgroundService getInstance() {
        if (mInstance == null) {
            mInstance = new CallBackgroundService();
        }
        return mInstance;
    }

    private CallBackgroundService() {
        // The handler is handed to the invite task here, before start() can register the listener
        // that posts it.
        mShowMeetingInviteActivity.setHandler(mHandler);
    }

    public void start() {
        mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
        // The active call group is captured once; the audio-error listener hangs up through this
        // reference.
        mHandlerGroup = ServiceManager.getCallService().getActiveCall();
        // Listeners are added before initialize(), so events raised during initialization already
        // find them registered.
        ServiceManager.getCallService().addCallListener(mCallAdapter);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getMediaDeviceService().addDeviceMediaListener(mDeviceMediaListener);
        ScreenNotifier.getInstance().registerListener(mScreenStateListener);
        ActivityStackManager.getInstance().registerBackAndFrontCallback(this);
        NetworkNotifier.getInstance().registerListener(mNetworkEvent);
        // These calls only obtain the notifier singletons and discard the results; they are kept
        // for whatever setup their construction performs.
        BatteryNotifier.getInstance();
        BluetoothNotifier.getInstance();
        HeadsetNotifier.getInstance();
        ZoneNotifier.getInstance();
        ServiceManager.getCallService().initialize();
        // Pushes the current network state once at startup, so Entry and Login have a state
        // without waiting for a change event.
        notifyNetworkChange(NetworkUtils.isNetworkAvailable(AppWrapper.getApp()));
        // Posted rather than run directly, so the recovery check begins on the main thread after
        // start() returns.
        mHandler.post(mRecoveryMeetingCheckTask);
    }

    /**
     * Undoes the listener and callback registrations made in start(); the notifier singletons
     * obtained there are not touched.
     */
    public void stop() {

        ServiceManager.getMediaDeviceService().removeDeviceMediaListener(mDeviceMediaListener);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCallService().removeCallListener(mCallAdapter);
        NetworkNotifier.getInstance().unregisterListener(mNetworkEvent);
        ScreenNotifier.getInstance().unregisterListener(mScreenStateListener);
        ActivityStackManager.getInstance().unregisterBackAndFrontCallback(this);
    }

    private void showIncomineNotification() {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        // Uses the session of the service's active call; nothing is shown unless that session
        // exists and is RINGING.
        CallSession session = ServiceManager.getActiveCall().getCall().getSession();
        if (session != null && CallState.RINGING.equals(session.getState())) {
            Intent intent;

            // Target choice: the package launch intent when the app has exited, otherwise the call
            // screen if CallCheck passes its permission check, else the permission screen.
            if (manager.hasExitApp()) {
                String packageName = AppWrapper.getApp().getPackageName();
                intent = AppWrapper.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                if (CallCheck.checkPermission(AppWrapper.getApp())) {
                    intent = new Intent();
                    intent.setClass(manager.getTopActivity(), PhoneCallActivity.class);
                } else {
                    intent = new Intent();
                    intent.setClass(manager.getTopActivity(), PermissionActivity.class);
                }
            }

            // Name matching completes asynchronously; a result of type 2 shows the matched name,
            // and any other type falls back to the session's display name, with the session number
            // used in both cases.
            RemoteInfoMatcher.match(session.getDisplayName(), session.getNumber(), new CallBack<RemoteInfoMatcher.MatchResult, Void>() {
                @Override
                public void onSuccess(RemoteInfoMatcher.MatchResult obj) {
                    if (obj.getType() == 2) {
                        LanvilioNotification.getInstance().showIncomingNotification(obj.getName(), session.getNumber(), intent);
                    } else {
                        LanvilioNotification.getInstance().showIncomingNotification(session.getDisplayName(), session.getNumber(), intent);
                    }
                }
            });


        }
    }

    private ScreenNotifier.ScreenStateListener mScreenStateListener = new ScreenNotifier.ScreenStateListener() {
        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {

        }

        @Override
        public void onUserPresent() {

        }
    };

    private NetworkNotifier.NetworkStateListener mNetworkEvent = new NetworkNotifier.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged(boolean connected) {
            // Events are reposted to the main handler so that notifyNetworkChange always runs on
            // the main thread, in the order the events came in.
            mHandler.post(() -> notifyNetworkChange(connected));
        }
    };

    private void notifyNetworkChange(boolean useful) {
        YLog.i(TAG, "notifyNetworkChange " + useful);
        // Resolver order is the device DNS, then the extra DNS, then two fixed addresses; the list
        // is set before the change is reported to Entry.
        ListString resolvers = new ListString();
        resolvers.add(NetworkUtils.getDNS());
        resolvers.add(NetworkUtils.getExDNS());
        resolvers.add("114.114.114.114");
        resolvers.add("8.8.8.8");
        Entry.setResolvers(resolvers);
        Entry.setNetworkChange(useful);
        Login.notifyNetworkChange(useful);
        // Type mapping: connected over Wi-Fi gives Wifi, connected otherwise gives Mobile, and
        // disconnected gives None whatever the transport was. For example, mobile data only gives
        // useful true and no Wi-Fi, so the type is Mobile.
        if (useful) {
            if (NetworkUtils.isUsingWifiNetwork(AppWrapper.getApp().getApplicationContext())) {
                Entry.setNetworkType(NetworkType.Wifi);
                YLog.i(TAG, "NetworkType.Wifi " + useful);
            } else {
                Entry.setNetworkType(NetworkType.Mobile);
                YLog.i(TAG, "NetworkType.Mobile " + useful);
            }
        } else {
            Entry.setNetworkType(NetworkType.None);
            YLog.i(TAG, "NetworkType.None " + useful);
        }
    }

    @Override
    public void onFrontToBackGround() {
        // Forwards the app's move to the background to the account service; onBackGroundToFront
        // forwards the opposite move.
        ServiceManager.getAccountService().enterBackground();
    }

    @Override
    public void onBackGroundToFront() {
        ServiceManager.getAccountService().enterForeground();
        if (CallUiController.getInstance().isBusy()) {
        }
    }

    /**
     * Reschedules itself every 500 ms until it can request a recovery record. With auto-login on,
     * it waits for the REGED login state; with auto-login off, it requests at once; a failed
     * auto-login query is retried as well.
     */
    private Runnable mRecoveryMeetingCheckTask = new Runnable() {
        @Override
        public void run() {
            ServiceManager.getAccountService().getAutoLogin(new CallBack<Boolean, BizCodeModel>() {
                @Override
                public void onSuccess(Boolean obj) {
                    if (obj) {
                        AccountState state = ServiceManager.getAccountService().getLoginState();
                        if (AccountState.REGED.equals(state)) {
                            getRecoveryMeetingRecord();
                        } else {
                            //等待sdk去自动登录
                            mHandler.postDelayed(mRecoveryMeetingCheckTask, 500);
                        }
                    } else {
                        getRecoveryMeetingRecord();
                    }
                }

                @Override
                public void onFailure(BizCodeModel errModel) {
                    //失败后重试
                    mHandler.postDelayed(mRecoveryMeetingCheckTask, 500);
                }
            });
        }

        // Does nothing when the Oem setting disables recovery meetings. On success the recovery
        // screen opens only if the call UI is IDLE, so a call in progress is not interrupted. On
        // failure only biz code 902511 reruns the whole task after 500 ms, and any other code ends
        // the check.
        private void getRecoveryMeetingRecord() {
            if (Oem.getInstance().isNoRecoveryMeeting()) {
                return;
            }
            ServiceManager.getJoinHistoryService().getRecoveryMeetingRecord(new BizCodeCallback<MeetingRecordEntity>() {
                @Override
                protected void onSuccessGetResult(MeetingRecordEntity data) {
                    CallUiState state = CallUiController.getInstance().getCallUiState();
                    if (state == CallUiState.IDLE) {
                        RecoveryMeetingActivity.start(AppWrapper.getApp(), data);
                    }
                }

                @Override
                public void onFailure(BizCodeModel errModel) {
                    if (errModel.getBizCode() == 902511) {
                        //等待0.5秒重试
                        mHandler.postDelayed(mRecoveryMeetingCheckTask, 500);
                    }
                }
            });
        }
    };
}
