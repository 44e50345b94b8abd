/*
 * One call-log record held as plain fields that callers fill through setters; nothing is checked
 * or derived, so each field keeps its default, 0 or null, until it is set.
 */
package com.lanvilio.ylservice.model;

import com.lanvilio.ylservice.call.impl.phone.PhoneCallStatus;

/**
 * One entry of the call log: the remote party (display name, number, invite uri, domain), the
 * direction and outcome, and the begin, established and end times.
 */
public class CallLog implements IModel {
    /**
     * Starts at 0 until setRecordId is called; the class does not make it unique.
     */
    private int mRecordId;
    private String mDisplayName;
    private String mNumber;
    private String mUri;
    private String mDomain;
    /**
     * Direction and status stay null until set, so readers such as toString may see null.
     */
    private PhoneDirection mDirection;
    private PhoneCallStatus mStatus;
    /**
     * The three times are stored as given; the class sets no unit and does not check that begin,
     * established and end come in order.
     */
    private long mStartTime;
    /**
     * An established time of 0 is only the unset default; the class marks an unanswered call in no
     * other way.
     */
    private long mEstablishedTime;
    private long mEndTime;

    public int getRecordId() {
        return mRecordId;
    }

    public void setRecordId(int recordId) {
        mRecordId = recordId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public PhoneDirection getDirection() {
        return mDirection;
    }

    public void setDirection(PhoneDirection direction) {
        mDirection = direction;
    }

    public PhoneCallStatus getStatus() {
        return mStatus;
    }

    public void setStatus(PhoneCallStatus status) {
        mStatus = status;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEstablishedTime() {
        return mEstablishedTime;
    }

    public void setEstablishedTime(long establishedTime) {
        mEstablishedTime = establishedTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    @Override
    public String toString() {
        // Only id, name, number, direction and status are printed; uri, domain and the three times
        // are left out.
        return "CallLog{recordId=" + mRecordId + ", displayName=" + mDisplayName + ", number=" + mNumber
                + ", direction=" + mDirection + ", status=" + mStatus + "}";
    }
}
