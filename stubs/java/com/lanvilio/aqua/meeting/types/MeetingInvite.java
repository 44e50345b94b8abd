package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's meeting invite (aqua.meeting): an invitation to the local user to join a meeting.
 */
public class MeetingInvite {
    private CredentialInfo mCredential;
    private String mInviteName;
    private String mInviteTransId;
    private String mTitle;
    private String mMeetingNumber;

    public CredentialInfo getCredential() {
        return mCredential;
    }

    public void setCredential(CredentialInfo value) {
        mCredential = value;
    }

    public String getInviteName() {
        return mInviteName;
    }

    public void setInviteName(String value) {
        mInviteName = value;
    }

    public String getInviteTransId() {
        return mInviteTransId;
    }

    public void setInviteTransId(String value) {
        mInviteTransId = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String value) {
        mMeetingNumber = value;
    }
}
