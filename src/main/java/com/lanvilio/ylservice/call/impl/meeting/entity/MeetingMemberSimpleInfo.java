/*
 * A lighter member record than MeetingMemberInfo, with only id, name, role and client kind for a
 * chat partner list. Unlike MeetingMemberInfo, role and endpoint type have no INVALID default and
 * start null, so readers must handle null.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A member one may chat with: id, name, role and client kind.
 */
public class MeetingMemberSimpleInfo {
    private int mUserId;
    private String mDisplayName;
    private MeetingMemberRole mRole;
    private MeetingEndpointType mEndpointType;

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

    public MeetingMemberRole getRole() {
        return mRole;
    }

    public void setRole(MeetingMemberRole value) {
        mRole = value;
    }

    public MeetingEndpointType getEndpointType() {
        return mEndpointType;
    }

    public void setEndpointType(MeetingEndpointType value) {
        mEndpointType = value;
    }
}
