/*
 * Holds one join-history entry as a mutable bean: the id that orders it, the meeting number
 * JoinHistoryService keys it by, and the title and password stored with it for joining again.
 */
package com.lanvilio.ylservice.call.impl.joinrecord;

/**
 * One meeting joined, for the join history: its number, title and password.
 */
public class MeetingRecordEntity {
    private int mRecordId;
    private String mMeetingNumber;
    private String mTitle;
    private String mPassword;

    public int getRecordId() {
        return mRecordId;
    }

    public void setRecordId(int recordId) {
        mRecordId = recordId;
    }

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        mMeetingNumber = meetingNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    @Override
    public String toString() {
        // The password is left out of this text even though it is a field of the record; the id,
        // number and title are shown.
        return "MeetingRecordEntity{recordId=" + mRecordId + ", meetingNumber=" + mMeetingNumber + ", title=" + mTitle + "}";
    }
}
