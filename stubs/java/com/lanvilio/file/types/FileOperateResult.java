// Stand-in for the native core's file module (com.lanvilio.file): the FileOperateResult record the core hands over.
package com.lanvilio.file.types;

public class FileOperateResult {
    private int mReasonCode;
    private long mFileIndex;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public long getFileIndex() {
        return mFileIndex;
    }

    public void setFileIndex(long fileIndex) {
        mFileIndex = fileIndex;
    }
}
