/*
 * Drives one point-to-point call, identified by a cid, through the core's static Call API.
 * Commands such as answer, hangup, mute and share pass mCid to Call. result() turns each biz-code
 * reply into the caller's CallBack, logs the request and runs an optional success action. Call
 * progress arrives through mWrapper's state and event observers, which are registered by
 * initialize and removed by unInitialize. Each event moves the shared CallSession's state and is
 * forwarded to the dispatcher through mObserver, which is bound to the same cid.
 */
package com.lanvilio.ylservice.call.impl.phone;

import com.lanvilio.aqua.call.Call;
import com.lanvilio.aqua.call.callbacks.CallBizCodeCallback;
import com.lanvilio.aqua.call.types.CallInfo;
import com.lanvilio.aqua.call.types.CallInfoResponse;
import com.lanvilio.aqua.call.types.CallType;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.CallConstance;
import com.lanvilio.ylservice.call.CallUtils;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.IPhoneHandler;
import com.lanvilio.ylservice.call.InnerPhoneObserver;
import com.lanvilio.ylservice.call.SipCallEventWrapper;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.DebugStatsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The P2P call of one cid, over the core's call module: the SIP call wrapper tells how the call
 * goes, which updates the session and is told to the dispatcher through an InnerPhoneObserver
 * bound to the cid.
 */
public class PhoneHandler implements IPhoneHandler {
    private static final String TAG = "PhoneHandler";

    private int mCid;
    /**
     * Set by initialize and cleared by unInitialize. It guards against registering the observers
     * twice and is what isInit and isMute report on.
     */
    private boolean mInit;
    /** Whether an outgoing call was placed with video. */
    private boolean mVideo;
    /**
     * One live session shared by the wrapper's callbacks and getSession, which hands out this same
     * object, so callers see state changes as they happen.
     */
    private final CallSession mSession = new CallSession();
    /**
     * Forwards call events to the dispatcher for mCid; setCid keeps its cid in step with this
     * handler.
     */
    private final InnerPhoneObserver mObserver = new InnerPhoneObserver();
    private final CallBackHelper mCallBackHelper = CallBackHelper.create(TAG);

    /**
     * Receives the core's call callbacks once initialize has registered its observers. Only
     * ringback and established refresh the session from the core before notifying. Connecting and
     * ring only move the session state and tell no one.
     */
    private final SipCallEventWrapper mWrapper = new SipCallEventWrapper() {
        @Override
        public void onConnecting() {
            mSession.setState(CallSession.STATE_CONNECTING);
        }

        @Override
        public void onRingback() {
            mSession.setState(CallSession.STATE_RINGBACK);
            // Refreshes number and video details from the core before observers are told, so a
            // listener reading the session sees the current info.
            updateSession();
            mObserver.onPhoneInfoChange();
        }

        @Override
        public void onRing() {
            mSession.setState(CallSession.STATE_RINGING);
        }

        @Override
        public void onEstablished() {
            mSession.setState(CallSession.STATE_TALKING);
            // The state is set and the session refreshed before either notification, and
            // onPhoneConnected always comes before onPhoneEstablish.
            updateSession();
            mObserver.onPhoneConnected();
            mObserver.onPhoneEstablish();
        }

        @Override
        public void onFinished(BizCodeModel bizCodeModel) {
            mSession.setState(CallSession.STATE_FINISHED);
            // The finish code is stored before observers are told, so a listener reading the
            // session can already see why the call ended.
            mSession.setFinishReasonCode(bizCodeModel.getBizCode());
            mObserver.onPhoneFinish(bizCodeModel);
        }

        @Override
        public void onShareSendStart() {
            mObserver.onPhoneShareSendStart();
        }

        @Override
        public void onShareSendStop() {
            mObserver.onPhoneShareSendStop();
        }

        @Override
        public void onShareRecvStart() {
            mObserver.onPhoneShareRecvStart();
        }

        @Override
        public void onShareRecvStop() {
            mObserver.onPhoneShareRecvStop();
        }
    };

    /**
     * The dispatcher is attached before setCid, so the observer has both its target and its cid
     * before any event can reach it.
     */
    public PhoneHandler(int cid, ICallMessageDisapatcher dispatcher) {
        mObserver.setMsgDispatcher(dispatcher);
        mWrapper.setTag(TAG);
        setCid(cid);
    }

    /**
     * Keeps the handler's cid, the observer's cid and the wrapper's call id equal. Calling it
     * later redirects every command, every getCallInfo lookup and the event filtering to the new
     * call.
     */
    public void setCid(int cid) {
        mCid = cid;
        mObserver.setCid(cid);
        mWrapper.setCallId(cid);
    }

    /** Starts taking the call's events; number and video are what the call was placed with. */
    public void initialize(String number, boolean enableVideo) {
        // A second call returns early while initialized, so its number and video flag are ignored
        // until unInitialize runs.
        if (mInit) {
            return;
        }
        mSession.setNumber(number);
        mVideo = enableVideo;
        // The session is filled from the core before the observers are registered, so it already
        // holds call info when the first event arrives.
        updateSession();
        Call.addStateObserver(mWrapper.getCallStateObserver());
        Call.addEventObserver(mWrapper.getCallEventObserver());
        mInit = true;
    }

    /**
     * Removes both observers and clears the flag, but leaves the session as it was, so getSession
     * still shows the last state.
     */
    public void unInitialize() {
        Call.removeStateObserver(mWrapper.getCallStateObserver());
        Call.removeEventObserver(mWrapper.getCallEventObserver());
        mInit = false;
    }

    /**
     * Takes what the core knows of the call into the session: an incoming call has video when the
     * caller offers it, an outgoing one when it was also placed with video. A Teams call runs on
     * "Teams".
     */
    private void updateSession() {
        // Call info is always copied into the session first; the video and protocol overrides
        // below apply only when the response carries bizCode 900200.
        CallInfoResponse response = Call.getCallInfo(mCid);
        CallUtils.convertSession(response, mSession);
        if (response.getBizCode() == 900200) {
            CallInfo info = response.getData();
            // Only outgoing calls are overridden. For example, a call placed with video off while
            // the core reports video support ends with video false, and one placed with video on
            // and supported ends true.
            if (info.getDirection() == CallDirection.Outgoing) {
                mSession.setEnableVideo(mVideo && info.getSupportVideo());
            }
            // Any call type other than TEAMS is labelled "SIP".
            mSession.setProtocal(info.getCallType() == CallType.TEAMS ? "Teams" : "SIP");
        }
    }

    /**
     * Logs the method and cid when the request is made, then builds the reply handler. On reply
     * the caller's callback goes through CallBackHelper first, and onSuccess runs only if the biz
     * code counts as success and an action was given.
     */
    private CallBizCodeCallback result(String method, CallBack<Void, BizCodeModel> callBack, Runnable onSuccess) {
        YLogHelper.logISet(TAG, method, "cid", mCid);
        return new CallBizCodeCallback() {
            @Override
            public void onCallBizCodeCallback(int bizCode, String message) {
                mCallBackHelper.executeCallback(bizCode, message, method, mCid, callBack);
                if (CallBackHelper.isSuccess(bizCode) && onSuccess != null) {
                    onSuccess.run();
                }
            }
        };
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    @Override
    public CallSession getSession() {
        return mSession;
    }

    @Override
    public void answer(boolean enableVideo) {
        // Answering without video is recorded as an audio pick before the request is sent, and
        // observers hear onAnswering before the core replies.
        mSession.setAudioPick(!enableVideo);
        mObserver.onAnswering();
        // Neither a caller callback nor a success action is given here.
        Call.answer(mCid, enableVideo, result("answer", null, null));
    }

    /** A ringing call is declined, an unanswered outgoing call cancelled, a call in talk hung up. */
    @Override
    public void hangup() {
        int reason;
        // Only RINGING and TALKING get their own reasons. Every other state, including connecting,
        // ringback, finished or a session never set, is sent as a cancel.
        if (mSession.getState() == CallSession.STATE_RINGING) {
            reason = CallConstance.REASON_REFUSEBYUSER;
        } else if (mSession.getState() == CallSession.STATE_TALKING) {
            reason = CallConstance.REASON_HANGUPBYUSER;
        } else {
            reason = CallConstance.REASON_CANCELBYUSER;
        }
        Call.hangup(mCid, CallUtils.finishReason(reason), result("hangup", null, null));
    }

    @Override
    public void mute(CallBack<Void, BizCodeModel> callBack) {
        // onPhoneMute runs only after a successful reply, so observers are not told of a mute the
        // core rejected; unMute follows the same pattern.
        Call.mute(mCid, true, result("mute", callBack, mObserver::onPhoneMute));
    }

    @Override
    public void unMute(CallBack<Void, BizCodeModel> callBack) {
        Call.mute(mCid, false, result("unMute", callBack, mObserver::onPhoneUnMute));
    }

    @Override
    public void isMute(CallBack<Boolean, BizCodeModel> callBack) {
        // The reported code depends only on mInit, but the mute value is read from the core either
        // way and passed to the callback.
        int bizCode = mInit ? 900200 : Call.ERR_NO_CALL;
        mCallBackHelper.executeCallback(bizCode, "", "isMute", mCid, callBack, Call.isMute(mCid));
    }

    @Override
    public void setVideoOff(CallBack<Void, BizCodeModel> callBack) {
        // Always passes true; this handler has no method that passes false to setVideoOff.
        Call.setVideoOff(mCid, true, result("setVideoOff", callBack, null));
    }

    @Override
    public void startSendShare(CallBack<Void, BizCodeModel> callBack) {
        Call.startShare(mCid, result("startSendShare", callBack, null));
    }

    @Override
    public void stopSendShare(CallBack<Void, BizCodeModel> callBack) {
        Call.stopShare(mCid, result("stopSendShare", callBack, null));
    }

    @Override
    public boolean getIsReceivingShare() {
        // Asks the core each time rather than reading the session.
        return Call.isReceivingShare(mCid);
    }

    @Override
    public boolean isEnableShare() {
        // Reads the session, so the value is only as current as the last updateSession or event.
        return mSession.isEnableShare();
    }

    @Override
    public List<DebugStatsItem> getDebugStatsItem() {
        CallInfoResponse response = Call.getCallInfo(mCid);
        // Returns null, not an empty list, when the core's bizCode is anything other than 900200;
        // otherwise six entries in a fixed order.
        if (response.getBizCode() != 900200) {
            return null;
        }
        CallInfo info = response.getData();
        List<DebugStatsItem> items = new ArrayList<>();
        items.add(new DebugStatsItem("talkId", String.valueOf(info.getTalkId())));
        items.add(new DebugStatsItem("number", info.getNumber()));
        items.add(new DebugStatsItem("direction", String.valueOf(info.getDirection())));
        items.add(new DebugStatsItem("type", String.valueOf(info.getCallType())));
        items.add(new DebugStatsItem("video", String.valueOf(info.getSupportVideo())));
        items.add(new DebugStatsItem("userAgent", info.getUserAgent()));
        return items;
    }
}
