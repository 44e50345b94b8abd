/*
 * Minimal member entry of id and display name, shaped like MeetingDeletedMember; both values are
 * stored and returned unchanged.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A member in a list: id and name.
 */
public class MeetingSimpleMemberInfo {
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
