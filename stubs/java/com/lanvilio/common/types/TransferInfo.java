// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the TransferInfo record the core hands over.
package com.lanvilio.common.types;

public class TransferInfo {
    private Session mSession;
    private Talker mSender;
    private boolean mIsSend;
    private long mDisplayTime;
    private long mExpiredTime;
    private long mOffset;
    private FileStatus mFileStatus;
    private TransferStatus mTransferStatus;

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public Talker getSender() {
        return mSender;
    }

    public void setSender(Talker sender) {
        mSender = sender;
    }

    public boolean getIsSend() {
        return mIsSend;
    }

    public void setIsSend(boolean isSend) {
        mIsSend = isSend;
    }

    public long getDisplayTime() {
        return mDisplayTime;
    }

    public void setDisplayTime(long displayTime) {
        mDisplayTime = displayTime;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        mExpiredTime = expiredTime;
    }

    public long getOffset() {
        return mOffset;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }

    public FileStatus getFileStatus() {
        return mFileStatus;
    }

    public void setFileStatus(FileStatus fileStatus) {
        mFileStatus = fileStatus;
    }

    public TransferStatus getTransferStatus() {
        return mTransferStatus;
    }

    public void setTransferStatus(TransferStatus transferStatus) {
        mTransferStatus = transferStatus;
    }
}
