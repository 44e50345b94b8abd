// Stand-in for the native core's file module (com.lanvilio.file): the TransferStatusChangeMessage record the core hands over.
package com.lanvilio.file.types;

import com.lanvilio.common.types.Session;
import com.lanvilio.common.types.TransferStatus;

public class TransferStatusChangeMessage {
    private Session mSession;
    private long mFileIndex;
    private TransferStatus mStatus;
    private int mReasonCode;

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public long getFileIndex() {
        return mFileIndex;
    }

    public void setFileIndex(long fileIndex) {
        mFileIndex = fileIndex;
    }

    public TransferStatus getStatus() {
        return mStatus;
    }

    public void setStatus(TransferStatus status) {
        mStatus = status;
    }

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }
}
