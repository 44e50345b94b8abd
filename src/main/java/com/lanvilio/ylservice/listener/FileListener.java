/*
 * Declares file event callbacks in an abstract class whose methods all have empty bodies, so a
 * subclass overrides only the file events it handles and ignores the rest.
 */
package com.lanvilio.ylservice.listener;

public abstract class FileListener {

    public void onGroupFileDeleted(String groupId, String fileId, String operaUserId) {

    }

    public void onChatFileTransfer(String sessionId, String fileId, int percent, String localPath) {

    }

    public void onFileAuditComplete(String fileId, String relevanceId, int result) {

    }

    public void onFileWithdraw(String recordId, String fileId) {

    }

    public void onFileLocalRecordDelete(String recordId, String fileId) {

    }
}
