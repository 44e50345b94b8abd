// Stand-in for the native core's group module (com.lanvilio.group): the IsPermitRemoveMemberResult record the core hands over.
package com.lanvilio.group.types;

public class IsPermitRemoveMemberResult {
    private int mReasonCode;
    private IsPermitRemoveMemberType mIsPermitRemoveMemberType;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public IsPermitRemoveMemberType getIsPermitRemoveMemberType() {
        return mIsPermitRemoveMemberType;
    }

    public void setIsPermitRemoveMemberType(IsPermitRemoveMemberType isPermitRemoveMemberType) {
        mIsPermitRemoveMemberType = isPermitRemoveMemberType;
    }
}
