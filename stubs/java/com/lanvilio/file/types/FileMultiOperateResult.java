// Stand-in for the native core's file module (com.lanvilio.file): the FileMultiOperateResult record the core hands over.
package com.lanvilio.file.types;

public class FileMultiOperateResult {
    private int mReasonCode;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }
}
