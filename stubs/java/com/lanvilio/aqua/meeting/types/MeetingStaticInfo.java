package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's static info (aqua.meeting): what can be told of a meeting before joining it.
 */
public class MeetingStaticInfo {
    private String mMeetingNumber;
    private String mTitle;
    private String mJoinUrl;
    private String mIntranetJoinUrl;

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String value) {
        mMeetingNumber = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public String getJoinUrl() {
        return mJoinUrl;
    }

    public void setJoinUrl(String value) {
        mJoinUrl = value;
    }

    public String getIntranetJoinUrl() {
        return mIntranetJoinUrl;
    }

    public void setIntranetJoinUrl(String value) {
        mIntranetJoinUrl = value;
    }
}
