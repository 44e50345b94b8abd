package com.lanvilio.ylservice.call.impl;

/**
 * The session of a P2P call as the UI reads it: the first commit's model.CallSession, with
 * whether the call can share a screen and the protocol it runs on.
 */
public class CallSession extends com.lanvilio.ylservice.model.CallSession {
    private boolean mEnableShare;
    private String mProtocal = "SIP";

    public boolean isEnableShare() {
        return mEnableShare;
    }

    public void setEnableShare(boolean enableShare) {
        mEnableShare = enableShare;
    }

    /** "SIP", or "Teams" for a Teams meeting. */
    public String getProtocal() {
        return mProtocal;
    }

    public void setProtocal(String protocal) {
        mProtocal = protocal;
    }
}
