package com.lanvilio.ylservice.call;

import com.lanvilio.aqua.call.Call;
import com.lanvilio.aqua.call.delegates.CallIncomingObserver;
import com.lanvilio.ylservice.call.helper.NoticeHelper;

/**
 * Adapts the core's incoming-call observer to overridable hooks: a new call is announced
 * (onPreRing) and rings (onRing). Registered with the core by initialize.
 */
public class IncomingObserverWrapper {
    private String mTag = "IncomingObserverWrapper";

    private final CallIncomingObserver mNativeObserver = new CallIncomingObserver() {
        @Override
        public void onPreRing(int talkId) {
            NoticeHelper.executeNote(mTag, "onPreRing " + talkId, () -> IncomingObserverWrapper.this.onPreRing(talkId));
        }

        @Override
        public void onRing(int talkId) {
            NoticeHelper.executeNote(mTag, "onRing " + talkId, () -> IncomingObserverWrapper.this.onRing(talkId));
        }
    };

    public void setTag(String tag) {
        mTag = tag;
    }

    public void initialize() {
        Call.addIncomingObserver(mNativeObserver);
    }

    public void onRing(int cid) {
    }

    public void onPreRing(int cid) {
    }
}
