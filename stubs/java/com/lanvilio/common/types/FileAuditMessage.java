// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the FileAuditMessage record the core hands over.
package com.lanvilio.common.types;

public class FileAuditMessage {
    private Session mSession;
    private long mFileIndex;
    private FileAuditStatus mStatus;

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

    public FileAuditStatus getStatus() {
        return mStatus;
    }

    public void setStatus(FileAuditStatus status) {
        mStatus = status;
    }
}
