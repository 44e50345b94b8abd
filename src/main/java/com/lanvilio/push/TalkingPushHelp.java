/*
 * Keeps the push token, plus any call or meeting invite that arrives by push, and hands them to
 * the account and call services once the native SDK is initialised and the user is logged in. The
 * singleton registers for SDK init. onInitFinish then adds a login listener, binds the token and
 * replays a stored incoming call, and each login success binds again and replays a stored meeting
 * invite. Data that cannot be acted on yet waits in one PushNotificationData and is cleared after
 * it is handed on. A second push of the same kind therefore overwrites the first if the first has
 * not been used.
 */
package com.lanvilio.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.CallEntrance;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.utils.PushUriHelper;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.listener.AccountLoginListener;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.model.CredentialModel;

public class TalkingPushHelp implements NativeInit.SdkInitListener {
    private static final String TAG = "TalkingPushHelp";
    private static TalkingPushHelp mInstance;

    private String token = "";
    private String version = "";
    private String platform = "";
    private boolean isDebug = true;

    /**
     * A single buffer shared by incoming calls and meeting invites. clear() empties both parts at
     * once, so acting on one also discards any pending data of the other.
     */
    private PushNotificationData mPushData;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on each login success. It binds the token, then retries a stored meeting invite with no
     * new push data.
     */
    private AccountLoginListener mLoginListener = new AccountLoginListener() {
        @Override
        public void onLoginSuccess() {
            bindTalkPush();
            handleMeetingInvite(AppWrapper.getApp(), null);
        }
    };

    /**
     * Defaults to state 1 and empty strings, which handleIncomingCall treats as nothing to do.
     */
    public static class PushNotificationData {
        private String callId = "";
        private int state = 1;
        private String gruu = "";
        private CredentialModel credentialModel;
        private String invitetransid;

        public PushNotificationData() {
        }

        public void clear() {
            callId = "";
            state = 1;
            gruu = "";
            credentialModel = null;
            // Resets invitetransid to an empty string, whereas a new instance starts with null.
            invitetransid = "";
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getGruu() {
            return gruu;
        }

        public void setGruu(String gruu) {
            this.gruu = gruu;
        }

        public CredentialModel getCredentialModel() {
            return credentialModel;
        }

        public void setCredentialModel(CredentialModel credentialModel) {
            this.credentialModel = credentialModel;
        }

        public String getInvitetransid() {
            return invitetransid;
        }

        public void setInvitetransid(String invitetransid) {
            this.invitetransid = invitetransid;
        }

        @Override
        public String toString() {
            return "PushNotificationData{" +
                    "callId='" + callId + '\'' +
                    ", state=" + state +
                    ", gruu='" + gruu + '\'' +
                    ", credentialModel=" + credentialModel +
                    ", invitetransid='" + invitetransid + '\'' +
                    '}';
        }
    }

    /**
     * The login listener is added here only when the SDK is already initialised. Otherwise
     * onInitFinish adds it.
     */
    private TalkingPushHelp() {
        NativeInit.registerListener(this);
        mPushData = new PushNotificationData();
        if (NativeInit.isInited()) {
            ServiceManager.getAccountService().addLoginListener(mLoginListener);
        }
    }

    /**
     * Synchronized lazy creation, so only one instance registers with NativeInit.
     */
    public static synchronized TalkingPushHelp getInstance() {
        if (mInstance == null) {
            mInstance = new TalkingPushHelp();
        }
        return mInstance;
    }

    /**
     * Only logs the extras.
     */
    public void onNotificationClick(String extras) {
        YLogHelper.logI(TAG, "onNotificationClick", extras);
    }

    /**
     * Only stores the values. Binding happens later, in bindTalkPush.
     */
    public void saveTokenInfo(String token, String appVersion, String platForm, boolean isDebug) {
        this.token = token;
        this.version = appVersion;
        this.platform = platForm;
        this.isDebug = isDebug;
    }

    /**
     * Does nothing unless a token is saved, the SDK is initialised and the user is logged in. It
     * runs again from onInitFinish and on every login success, so a call that returns early here
     * gets retried.
     */
    public void bindTalkPush() {
        if(TextUtils.isEmpty(token)) {
            YLog.e(TAG, "bindTalkPush error token is null!");
            return;
        }

        if (!NativeInit.isInited()) {
            return;
        }

        if (!ServiceManager.getAccountService().isLogined()) {
            return ;
        }
        ServiceManager.getAccountService().pushBind(token, platform);
    }

    /**
     * Unlike bindTalkPush, this checks only SDK init, so it sends the saved token and platform
     * even if they are still empty.
     */
    public void unBindTalkPush() {
        if (NativeInit.isInited()) {
            ServiceManager.getAccountService().pushUnbind(token, platform);
        } else {
            YLog.e(TAG, "bindTalkPush NativeInit false");
        }

    }


    /**
     * 处理推送数据
     */
    public void handlePushIntent(Intent intent) {
        // Reads the push type from the intent. Any type other than the two handled below is
        // ignored.
        PushUriHelper pushHelper = new PushUriHelper(intent);
        switch (pushHelper.getPushType()) {
            case INCOMING:
                handleIncomingCall(pushHelper.getCallId(), pushHelper.getState());
                break;
            case MEETING_INVITE:
                //如果来电，需要隐藏推送来电通知
                CallUiController.getInstance().hidePushNotifyication();
                break;
        }
    }


    /**
     * State 1 clears the stored call and stops. Any other state is stored; if the SDK is up and
     * the call id is non-empty, the call is placed and the buffer cleared, otherwise it waits for
     * onInitFinish. Example: callId "c1" with state 2 arrives before init and is stored;
     * onInitFinish replays it and makeApnsCall("c1") runs.
     */
    public void handleIncomingCall(String callId, int state) {
        YLogHelper.logI(TAG, "handleIncomingCall", "callId " + callId + ",state " + state);
        if (state == 1) {
            YLogHelper.logI(TAG, "handleIncomingCall", "return when state == 1");
            mPushData.setCallId("");
            mPushData.setState(1);
            return;
        }

        mPushData.setCallId(callId);
        mPushData.setState(state);
        YLogHelper.logI(TAG, "handleIncomingCall", mPushData);

        if (NativeInit.isInited() && !TextUtils.isEmpty(mPushData.getCallId())) {
            ServiceManager.getCallService().makeApnsCall(mPushData.getCallId());
            mPushData.clear();
        }
    }


    /**
     * With push data, builds a credential from its meeting number, location and credential, and
     * stores it with the invite transaction id. With null, as from the login listener, it retries
     * whatever is already stored. The meeting is joined only when the SDK is up, a credential is
     * stored and the login state is REGED; otherwise the data waits for the next login success.
     */
    public void handleMeetingInvite(Context context, PushUriHelper pushHelper) {
        YLogHelper.logI(TAG, "handleMeetingInvite", mPushData);

        if (pushHelper != null) {
            CredentialModel credentialModel = new CredentialModel();
            credentialModel.setMeetingNumber(pushHelper.getMeetingnum());
            credentialModel.setLocation(pushHelper.getLocation());
            credentialModel.setCredential(pushHelper.getCredential());
            mPushData.setCredentialModel(credentialModel);

            mPushData.setInvitetransid(pushHelper.getInvitetransid());
        }

        if (NativeInit.isInited() && mPushData.getCredentialModel() != null) {
            AccountState state = ServiceManager.getAccountService().getLoginState();
            if (AccountState.REGED.equals(state)) {
                CallEntrance.joinMeeting(context,mPushData.getCredentialModel(),mPushData.getInvitetransid());
                mPushData.clear();
            }
        }
    }

    /**
     * sdk初始化完成后会回调此方法
     */
    @Override
    public void onInitFinish() {
        // The listener is added first so that a later login is still seen. Replaying a default
        // state of 1 only clears the stored call.
        ServiceManager.getAccountService().addLoginListener(mLoginListener);
        bindTalkPush();
        handleIncomingCall(mPushData.getCallId(), mPushData.getState());
    }

    @Override
    public void onNativeError(int errorCode) {

    }


}
