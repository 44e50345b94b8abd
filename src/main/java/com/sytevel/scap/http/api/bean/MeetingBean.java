/*
 * A read-only holder for a meeting's subject, number, password and start time, filled by
 * reflection when a reply is parsed. A field the reply lacks stays null or 0.
 */
package com.sytevel.scap.http.api.bean;

/**
 * A meeting on the server (app/enforcement/info/ctrl/meetings).
 */
public class MeetingBean {

    private String subject;
    private String meetingNumber;
    private String meetingPassword;
    private long startTimeStamp;

    public String getSubject() {
        return subject;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
