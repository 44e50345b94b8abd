/*
 * One call-log entry as a plain holder: the remote party's name and number, the invite URI and
 * domain, the direction, the outcome, and three timestamps. Every field is set and read through
 * its own accessor without checks. The enum fields and strings start null and the times start at
 * zero.
 */
package com.lanvilio.ylservice.call.impl.phone;

/**
 * One call of the call log.
 */
public class PhoneCallRecordEntity {
    private int mRecordId;
    private String mRemoteDisplayName;
    private String mRemoteNumber;
    private String mInviteUri;
    private String mDomain;
    /**
     * Uses PhoneDirection from the model package, written fully qualified here rather than
     * imported.
     */
    private com.lanvilio.ylservice.model.PhoneDirection mDirection;
    /**
     * Outcome such as MISSED or ANSWERED; starts null, not INVALID, until set.
     */
    private PhoneCallStatus mCallStatus;
    /**
     * The begin, established and end times are raw longs stored as given. The code fixes no unit
     * and does not check that they fall in order.
     */
    private long mBeginTime;
    private long mEstablishedTime;
    private long mEndTime;

    public int getRecordId() {
        return mRecordId;
    }

    public void setRecordId(int value) {
        mRecordId = value;
    }

    public String getRemoteDisplayName() {
        return mRemoteDisplayName;
    }

    public void setRemoteDisplayName(String value) {
        mRemoteDisplayName = value;
    }

    public String getRemoteNumber() {
        return mRemoteNumber;
    }

    public void setRemoteNumber(String value) {
        mRemoteNumber = value;
    }

    public String getInviteUri() {
        return mInviteUri;
    }

    public void setInviteUri(String value) {
        mInviteUri = value;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String value) {
        mDomain = value;
    }

    public com.lanvilio.ylservice.model.PhoneDirection getDirection() {
        return mDirection;
    }

    public void setDirection(com.lanvilio.ylservice.model.PhoneDirection value) {
        mDirection = value;
    }

    public PhoneCallStatus getCallStatus() {
        return mCallStatus;
    }

    public void setCallStatus(PhoneCallStatus value) {
        mCallStatus = value;
    }

    public long getBeginTime() {
        return mBeginTime;
    }

    public void setBeginTime(long value) {
        mBeginTime = value;
    }

    public long getEstablishedTime() {
        return mEstablishedTime;
    }

    public void setEstablishedTime(long value) {
        mEstablishedTime = value;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long value) {
        mEndTime = value;
    }
}
