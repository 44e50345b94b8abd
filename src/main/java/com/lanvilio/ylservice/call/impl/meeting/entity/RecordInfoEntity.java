/*
 * Holds one cloud recording's id, status and start time, each set and read without checks. The
 * status starts null rather than INVALID, and the start time is a raw long whose unit the code
 * does not fix.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A meeting's cloud recording.
 */
public class RecordInfoEntity {
    private String mRecordId;
    private MeetingRecordStatus mStatus;
    private long mStartTime;

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String value) {
        mRecordId = value;
    }

    public MeetingRecordStatus getStatus() {
        return mStatus;
    }

    public void setStatus(MeetingRecordStatus value) {
        mStatus = value;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long value) {
        mStartTime = value;
    }
}
