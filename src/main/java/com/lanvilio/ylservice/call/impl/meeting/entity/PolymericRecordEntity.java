package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A meeting's recording as a whole: its status and who started it.
 */
public class PolymericRecordEntity {
    private MeetingRecordStatus mStatus;
    private int mOperatorUserId;

    public MeetingRecordStatus getStatus() {
        return mStatus;
    }

    public void setStatus(MeetingRecordStatus value) {
        mStatus = value;
    }

    public int getOperatorUserId() {
        return mOperatorUserId;
    }

    public void setOperatorUserId(int value) {
        mOperatorUserId = value;
    }
}
