/*
 * Declares chat-record callbacks identified by session id and, mostly, record id, with empty
 * default bodies so a subclass overrides only the events it handles.
 */
package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.chat.data.ChatRecordData;

import java.util.List;

public abstract class MessageListener {

    public void onNewRecord(ChatRecordData recordData) {

    }

    /**
     * Two revoke callbacks exist: this one has no event type, while onChatRevoked adds an int
     * eventType, so a handler that wants both must override both.
     */
    public void onChatRevokedResult(String sessionId, String recordId) {

    }

    public void onChatRevoked(String sessionId, String recordId, int eventType) {

    }

    public void onSyncedChatRecords(String sessionId, List<ChatRecordData> chatRecords) {

    }

    public void onChatRecordStatusUpdate(String sessionId, String recordId, int msgType, long status) {

    }

    public void onInputStatusUpdate(String sessionId, boolean isInput) {
    }

    public void onChatRecordDelete(String sessionId, String recordId) {
        
    }

    public void onChatDisplayTimeUpdate(String sessionId, String recordId, long removedDate) {
        
    }

    public void onChatDialogClear(String sessionId) {
        
    }
}
