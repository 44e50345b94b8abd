/*
 * Holds one Teams meeting from the core's call history as a mutable bean, which ModelUtil.convert
 * fills for getTeamsHistory: its record id, meeting number, title and the time the call was
 * established. JoinHistoryService does not store these records itself.
 */
package com.lanvilio.ylservice.call.impl.joinrecord;

/**
 * One Teams meeting joined, for the join history.
 */
public class TeamsCallRecordEntity {
    private int mRecordId;
    private String mMeetingNumber;
    private String mTitle;
    private long mEstablishedTime;

    public int getRecordId() {
        return mRecordId;
    }

    public void setRecordId(int value) {
        mRecordId = value;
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

    public long getEstablishedTime() {
        return mEstablishedTime;
    }

    public void setEstablishedTime(long value) {
        mEstablishedTime = value;
    }
}
