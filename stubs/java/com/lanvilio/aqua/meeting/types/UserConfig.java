package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's user config (aqua.meeting): the name shown to the others and the invite being answered.
 */
public class UserConfig {
    private String mDisplayName;
    private String mInviteTransId;

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String value) {
        mDisplayName = value;
    }

    public String getInviteTransId() {
        return mInviteTransId;
    }

    public void setInviteTransId(String value) {
        mInviteTransId = value;
    }
}
