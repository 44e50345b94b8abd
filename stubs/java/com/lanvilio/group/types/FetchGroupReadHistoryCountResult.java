// Stand-in for the native core's group module (com.lanvilio.group): the FetchGroupReadHistoryCountResult record the core hands over.
package com.lanvilio.group.types;

public class FetchGroupReadHistoryCountResult {
    private int mReasonCode;
    private int mCount;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
