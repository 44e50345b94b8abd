/*
 * Adapts the call-layer state and event observers to a single call. Two anonymous observers
 * compare each event's talkId with mCid, drop events for other ids, and call a matching hook
 * method on this object. Until setCallId runs, mCid is 0, so only events with talkId 0 get
 * through. The hooks do nothing here; a subclass overrides the ones it needs.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.aqua.call.delegates.CallEventObserver;
import com.lanvilio.aqua.call.delegates.CallStateObserver;
import com.lanvilio.aqua.call.types.FinishInfo;
import com.lanvilio.ylservice.model.BizCodeModel;

public class SipCallEventWrapper {
    private String mTag;
    /**
     * The id every observer callback is compared against; it is 0 until setCallId is called.
     */
    private int mCid;
    /**
     * Each lifecycle callback forwards only when talkId equals mCid. For example, with mCid 7,
     * onRing(7) reaches onRing() while onRing(8) is ignored.
     */
    private CallStateObserver mCallStateObserver = new CallStateObserver() {
        @Override
        public void onConnecting(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onConnecting();
            }
        }

        @Override
        public void onRingback(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onRingback();
            }
        }

        @Override
        public void onRing(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onRing();
            }
        }

        @Override
        public void onEstablished(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onEstablished();
            }
        }

        @Override
        public void onFinished(int talkId, FinishInfo info) {
            if (mCid == talkId) {
                // The finish info's biz code and message are packed into a BizCodeModel before the
                // hook runs, and info is read only after the id matches.
                SipCallEventWrapper.this.onFinished(BizCodeModel.create(info.getBizCode(), info.getMessage()));
            }
        }
    };

    /**
     * Share start and stop events use the same talkId filter as the state observer.
     */
    private CallEventObserver mCallEventObserver = new CallEventObserver() {

        @Override
        public void onShareSendStop(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onShareSendStop();
            }
        }

        @Override
        public void onShareRecvStop(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onShareRecvStop();
            }
        }

        @Override
        public void onShareSendStart(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onShareSendStart();
            }
        }

        @Override
        public void onShareRecvStart(int talkId) {
            if (mCid == talkId) {
                SipCallEventWrapper.this.onShareRecvStart();
            }
        }

    };

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setCallId(int mCallId) {
        // Both observers read mCid on every event instead of capturing it, so changing the id
        // later redirects them at once.
        this.mCid = mCallId;
    }

    /**
     * Returns the same instance on every call, so repeated calls hand out one object.
     */
    public CallStateObserver getCallStateObserver() {
        return mCallStateObserver;
    }

    public CallEventObserver getCallEventObserver() {
        return mCallEventObserver;
    }

    /**
     * The hooks are empty. A subclass overrides the ones it wants, and each runs on whatever
     * thread delivered the observer event.
     */
    public void onConnecting() {
    }

    public void onRingback() {
    }

    public void onRing() {
    }

    public void onEstablished() {
    }

    /**
     * Receives the BizCodeModel built by the state observer's onFinished.
     */
    public void onFinished(BizCodeModel bizCodeModel) {

    }

    public void onHeld() {
    }

    public void onHold() {
    }

    public void onNeedAuth() {
    }

    public void onReplace(int newId) {
    }


    public void onAudioChannelUpdate() {
    }

    public void onVideoChannelUpdate() {
    }

    public void onVideoResultionChange() {
    }

    public void onCallInfoUpdate() {
    }

    /**
     * Called by the event observer's matching share callback once the id check passes.
     */
    public void onShareSendStop() {
    }

    public void onShareRecvStop() {
    }

    public void onShareSendStart() {
    }

    public void onShareRecvStart() {
    }


}
