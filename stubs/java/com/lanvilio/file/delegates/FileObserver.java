// Stand-in for the native core's file module (com.lanvilio.file): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.file.delegates;

import com.lanvilio.file.types.FileDeletedMessage;
import com.lanvilio.file.types.ListFileAuditMessage;
import com.lanvilio.file.types.TransferStatusChangeMessage;

public class FileObserver {

    public void afterTransferStatusChange(TransferStatusChangeMessage msg) {
    }

    public void afterFileDeleted(FileDeletedMessage msg) {
    }

    public void afterFileAuditComplete(ListFileAuditMessage auditMessages) {
    }
}
