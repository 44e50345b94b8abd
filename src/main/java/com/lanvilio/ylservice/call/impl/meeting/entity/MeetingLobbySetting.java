/*
 * Pairs the lobby on/off flag with its MeetingAutoAdmitted rules. The flag starts false and the
 * rules start null until set, so readers must allow for a missing rules object.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Whether the lobby is on and who passes it.
 */
public class MeetingLobbySetting {
    private boolean mEnable;
    private MeetingAutoAdmitted mAutoAdmitted;

    public boolean getEnable() {
        return mEnable;
    }

    public void setEnable(boolean value) {
        mEnable = value;
    }

    public MeetingAutoAdmitted getAutoAdmitted() {
        return mAutoAdmitted;
    }

    public void setAutoAdmitted(MeetingAutoAdmitted value) {
        mAutoAdmitted = value;
    }
}
