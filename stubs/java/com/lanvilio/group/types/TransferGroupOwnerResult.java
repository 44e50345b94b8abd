// Stand-in for the native core's group module (com.lanvilio.group): the TransferGroupOwnerResult record the core hands over.
package com.lanvilio.group.types;

public class TransferGroupOwnerResult {
    private int mReasonCode;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }
}
