// Stand-in for the native core's group module (com.lanvilio.group): the FetchMemberNumLimitResult record the core hands over.
package com.lanvilio.group.types;

public class FetchMemberNumLimitResult {
    private int mReasonCode;
    private int mMemberNumLimit;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public int getMemberNumLimit() {
        return mMemberNumLimit;
    }

    public void setMemberNumLimit(int memberNumLimit) {
        mMemberNumLimit = memberNumLimit;
    }
}
