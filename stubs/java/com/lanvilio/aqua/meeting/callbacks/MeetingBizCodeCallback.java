package com.lanvilio.aqua.meeting.callbacks;

/**
 * Stand-in for the native meeting core's result callback (aqua.meeting): told the biz code
 * (900200 on success) and its message, on the core thread.
 */
public abstract class MeetingBizCodeCallback {
    public abstract void onMeetingBizCodeCallback(int bizCode, String message);
}
