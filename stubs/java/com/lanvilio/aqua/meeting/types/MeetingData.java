package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's meeting data (aqua.meeting): number, password, title and type of the meeting a talk is in.
 */
public class MeetingData {
    private String mMeetingId;
    private String mMeetingNumber;
    private String mPassword;
    private String mTitle;
    private MeetingType mMeetingType;
    private long mJoinTime;

    public String getMeetingId() {
        return mMeetingId;
    }

    public void setMeetingId(String value) {
        mMeetingId = value;
    }

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String value) {
        mMeetingNumber = value;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String value) {
        mPassword = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public MeetingType getMeetingType() {
        return mMeetingType;
    }

    public void setMeetingType(MeetingType value) {
        mMeetingType = value;
    }

    public long getJoinTime() {
        return mJoinTime;
    }

    public void setJoinTime(long value) {
        mJoinTime = value;
    }
}
