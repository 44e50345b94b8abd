/*
 * Declares callbacks for three session lists: recent messages, processing-later and service-number
 * guest. Each list has a list-update, a record-update and a delete event, and there is also an
 * unread-total callback. All bodies are empty.
 */
package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.chat.data.SessionData;

import java.util.List;

public abstract class RecentMessageListener {

    public void onServiceNumberGuestSessionListUpdate() {
    }

    public void onMsgRecentListUpdate() {
    }

    public void onProcessingLaterListUpdate() {
        
    }

    public void onTotalUnreadCountChange(int unreadCount) {
        
    }

    public void onMsgRecentRecordUpdate(List<SessionData> sessionDatas) {
        
    }

    public void onProcessingLaterRecordUpdate(List<SessionData> sessionDatas) {
        
    }

    public void onServiceNumberGuestRecordUpdate(List<SessionData> sessionDatas) {

    }

    /**
     * Deletions pass only session ids, whereas record updates pass full SessionData objects.
     */
    public void onMsgRecentRecordDelete(List<String> sessionIds) {

    }

    public void onProcessingLaterDelete(List<String> sessionIds) {

    }

    public void onServiceNumberGuestDelete(List<String> sessionIds) {

    }

}
