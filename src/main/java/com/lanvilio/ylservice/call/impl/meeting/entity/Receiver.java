/*
 * Four independent flags, all false until set, that choose which roles see the captions. A fresh
 * instance therefore sends captions to nobody.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Who sees the captions: hosts, attendees, audience, or designated members only.
 */
public class Receiver {
    private boolean mHostReceive;
    private boolean mAttendeeReceive;
    private boolean mAudienceReceive;
    /**
     * Marks that captions go to chosen members rather than by role. Nothing here checks it against
     * the three role flags, so it can be set together with them.
     */
    private boolean mDesignated;

    public boolean isHostReceive() {
        return mHostReceive;
    }

    public void setHostReceive(boolean value) {
        mHostReceive = value;
    }

    public boolean isAttendeeReceive() {
        return mAttendeeReceive;
    }

    public void setAttendeeReceive(boolean value) {
        mAttendeeReceive = value;
    }

    public boolean isAudienceReceive() {
        return mAudienceReceive;
    }

    public void setAudienceReceive(boolean value) {
        mAudienceReceive = value;
    }

    public boolean isDesignated() {
        return mDesignated;
    }

    public void setDesignated(boolean value) {
        mDesignated = value;
    }
}
