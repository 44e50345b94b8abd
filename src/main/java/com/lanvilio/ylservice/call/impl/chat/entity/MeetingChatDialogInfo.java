/*
 * Holder filled by ChatHandler as it builds chats. The public chat sets only id 0 and an empty
 * name. A private chat copies the member's name, subject id, role, endpoint type and lobby state
 * while the member is found; otherwise it gets only a name and the left flag.
 */
package com.lanvilio.ylservice.call.impl.chat.entity;

/**
 * The other side of a chat: everyone (user id 0) or one member.
 */
public class MeetingChatDialogInfo {
    /**
     * 0 for the public chat; otherwise the other member of a private chat.
     */
    private int mUserId;
    private String mDisplayName;
    private String mSubjectId;
    /**
     * Stays null for the public chat and for members who have left.
     */
    private com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole mRole;
    private com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType mEndpointType;
    private boolean mInLobby;
    /**
     * True when the core no longer finds the member in the meeting; subject id, role, endpoint
     * type and lobby state then stay at their defaults.
     */
    private boolean mHasLeave;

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

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String value) {
        mSubjectId = value;
    }

    public com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole getRole() {
        return mRole;
    }

    public void setRole(com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole value) {
        mRole = value;
    }

    public com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType getEndpointType() {
        return mEndpointType;
    }

    public void setEndpointType(com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType value) {
        mEndpointType = value;
    }

    public boolean getInLobby() {
        return mInLobby;
    }

    public void setInLobby(boolean value) {
        mInLobby = value;
    }

    public boolean getHasLeave() {
        return mHasLeave;
    }

    public void setHasLeave(boolean value) {
        mHasLeave = value;
    }
}
