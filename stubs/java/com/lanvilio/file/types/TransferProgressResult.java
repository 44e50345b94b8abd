// Stand-in for the native core's file module (com.lanvilio.file): the TransferProgressResult record the core hands over.
package com.lanvilio.file.types;

public class TransferProgressResult {
    private int mReasonCode;
    private TransferProgress mProgress;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public TransferProgress getProgress() {
        return mProgress;
    }

    public void setProgress(TransferProgress progress) {
        mProgress = progress;
    }
}
