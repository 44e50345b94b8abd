package com.lanvilio.aqua.meeting.callbacks;

import com.lanvilio.aqua.meeting.types.MeetingStaticInfo;

/**
 * Stand-in for the native meeting core's static-info callback (aqua.meeting).
 */
public abstract class MeetingMeetingStaticInfoCallback {
    public abstract void onMeetingMeetingStaticInfoCallback(int bizCode, String msg, MeetingStaticInfo staticInfo);
}
