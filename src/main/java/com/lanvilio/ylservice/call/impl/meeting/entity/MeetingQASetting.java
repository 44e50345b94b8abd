package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Whether Q&A is on and whether questions may be anonymous.
 */
public class MeetingQASetting {
    private boolean mEnable;
    private boolean mAllowAnonymous;

    public boolean getEnable() {
        return mEnable;
    }

    public void setEnable(boolean value) {
        mEnable = value;
    }

    public boolean getAllowAnonymous() {
        return mAllowAnonymous;
    }

    public void setAllowAnonymous(boolean value) {
        mAllowAnonymous = value;
    }
}
