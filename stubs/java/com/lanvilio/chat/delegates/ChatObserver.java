// Stand-in for the native core's chat module (com.lanvilio.chat): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.chat.delegates;

import com.lanvilio.chat.types.ImMessage;
import com.lanvilio.chat.types.ImStatusMessage;

public class ChatObserver {

    public void afterRecvImMessagePushNotify(ImMessage imMessagePush) {
    }

    public void afterImMessageStatusUpdateNotify(ImStatusMessage imStatusMessage) {
    }

    public void afterImMessageDisplayTimeUpdateNotify(ImMessage imMessage) {
    }

    public void beforeSyncMessageNotify() {
    }

    public void afterSyncMessageNotify() {
    }

    public void afterImMessageDeletedNotify(ImMessage imMessage) {
    }
}
