package com.lanvilio.aqua.meetingrecord.types;

/**
 * Stand-in for the native record core's meeting-wide record state: its status and who started it.
 */
public class PolymericRecordState {
    private RecordStatus mStatus;
    private int mOperatorUserId;

    public RecordStatus getStatus() {
        return mStatus;
    }

    public void setStatus(RecordStatus value) {
        mStatus = value;
    }

    public int getOperatorUserId() {
        return mOperatorUserId;
    }

    public void setOperatorUserId(int value) {
        mOperatorUserId = value;
    }
}
