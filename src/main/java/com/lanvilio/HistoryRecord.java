/*
 * Carries one join-history entry as four final fields set once by the constructor and read through
 * getters; JoinMeetingAdapter shows the number and title of each entry in a row and hides the
 * title when it is null or empty.
 */
package com.lanvilio;

/**
 * One entry of the join history that JoinMeetingActivity shows under the number field.
 */
public class HistoryRecord {
    private final String mMeetingNumber;
    private final int mRecordId;
    private final String mTitle;
    private final String mPassword;

    public HistoryRecord(String meetingNumber, int recordId, String title, String password) {
        mMeetingNumber = meetingNumber;
        mRecordId = recordId;
        mTitle = title;
        mPassword = password;
    }

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public int getRecordId() {
        return mRecordId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPassword() {
        return mPassword;
    }
}
