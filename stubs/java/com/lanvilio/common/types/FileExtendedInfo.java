// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the FileExtendedInfo record the core hands over.
package com.lanvilio.common.types;

public class FileExtendedInfo {
    private FileAuditStatus mAuditStatus;

    public FileAuditStatus getAuditStatus() {
        return mAuditStatus;
    }

    public void setAuditStatus(FileAuditStatus auditStatus) {
        mAuditStatus = auditStatus;
    }
}
