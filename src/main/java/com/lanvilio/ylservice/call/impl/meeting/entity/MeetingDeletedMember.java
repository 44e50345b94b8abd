package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A member who left a list (the meeting, the lobby).
 */
public class MeetingDeletedMember {
    private int mUserId;
    private String mDisplayName;

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int value) {
        mUserId = value;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String value) {
        mDisplayName = value;
    }
}
