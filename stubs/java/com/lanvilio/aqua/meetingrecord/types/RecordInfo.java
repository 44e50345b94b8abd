package com.lanvilio.aqua.meetingrecord.types;

/**
 * Stand-in for the native record core's cloud record info.
 */
public class RecordInfo {
    private String mRecordId;
    private RecordStatus mStatus;
    private long mStartTime;

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String value) {
        mRecordId = value;
    }

    public RecordStatus getStatus() {
        return mStatus;
    }

    public void setStatus(RecordStatus value) {
        mStatus = value;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long value) {
        mStartTime = value;
    }
}
