// Stand-in for the native core's group module (com.lanvilio.group): the FetchGroupReadHistoryDefaultResult record the core hands over.
package com.lanvilio.group.types;

public class FetchGroupReadHistoryDefaultResult {
    private int mReasonCode;
    private boolean mIsRead;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public boolean getIsRead() {
        return mIsRead;
    }

    public void setIsRead(boolean isRead) {
        mIsRead = isRead;
    }
}
