/*
 * Plain holder of a meeting's identity and kind, set and read field by field; MeetingFinishEntity
 * carries one next to the local member's info. Apart from the meeting type, every field starts
 * null.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * What the meeting is: id, number, title, type and the webinar survey link.
 */
public class MeetingInfoDatum {
    private String mMeetingId;
    private String mMeetingNumber;
    private String mTitle;
    /**
     * Defaults to NORMAL, so a fresh instance reads as an ordinary meeting and getMeetingType
     * returns null only if null is set explicitly.
     */
    private MeetingTypes mMeetingType = MeetingTypes.NORMAL;
    /**
     * Left null unless set; the code ties it to no particular meeting type.
     */
    private String mWebinarSurveyLink;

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

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public MeetingTypes getMeetingType() {
        return mMeetingType;
    }

    public void setMeetingType(MeetingTypes value) {
        mMeetingType = value;
    }

    public String getWebinarSurveyLink() {
        return mWebinarSurveyLink;
    }

    public void setWebinarSurveyLink(String value) {
        mWebinarSurveyLink = value;
    }
}
