package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * How a meeting looked when the local member's part in it ended.
 */
public class MeetingFinishEntity {
    private MeetingInfoDatum mMeetingInfoDatum;
    private MeetingMemberInfo mSelfMemberInfo;

    public MeetingInfoDatum getMeetingInfoDatum() {
        return mMeetingInfoDatum;
    }

    public void setMeetingInfoDatum(MeetingInfoDatum value) {
        mMeetingInfoDatum = value;
    }

    public MeetingMemberInfo getSelfMemberInfo() {
        return mSelfMemberInfo;
    }

    public void setSelfMemberInfo(MeetingMemberInfo value) {
        mSelfMemberInfo = value;
    }
}
