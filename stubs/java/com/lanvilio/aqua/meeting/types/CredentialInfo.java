package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's credential (aqua.meeting): what a join needs: the meeting number and the token the core issued for it.
 */
public class CredentialInfo {
    private String mMeetingNumber;
    private String mCredential;
    private String mCredentialQuery;
    private String mLocation;

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String value) {
        mMeetingNumber = value;
    }

    public String getCredential() {
        return mCredential;
    }

    public void setCredential(String value) {
        mCredential = value;
    }

    public String getCredentialQuery() {
        return mCredentialQuery;
    }

    public void setCredentialQuery(String value) {
        mCredentialQuery = value;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String value) {
        mLocation = value;
    }
}
