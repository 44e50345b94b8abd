// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseTransferGroupOwnerNoticeResult record the core hands over.
package com.lanvilio.chat.types;

public class ParseTransferGroupOwnerNoticeResult {
    private int mReasonCode;
    private TransferGroupOwnerNotice mTransferGroupOwnerNotice;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public TransferGroupOwnerNotice getTransferGroupOwnerNotice() {
        return mTransferGroupOwnerNotice;
    }

    public void setTransferGroupOwnerNotice(TransferGroupOwnerNotice transferGroupOwnerNotice) {
        mTransferGroupOwnerNotice = transferGroupOwnerNotice;
    }
}
