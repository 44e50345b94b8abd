/*
 * Adds one flag to the shared fields under the GroupAvailableHistory tag. The flag defaults to
 * false, so a notification built without setAvailableHistory reads as not open.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 *群是否开放历史记录
 * true:开放；false：不开放
 */
public class GroupNotifyAvailableHistory extends AbsGroupNotifyData {

    private boolean isAvailableHistory;

    public GroupNotifyAvailableHistory() {
        super(GroupNotifyType.GroupAvailableHistory);
    }

    public boolean isAvailableHistory() {
        return isAvailableHistory;
    }

    public void setAvailableHistory(boolean availableHistory) {
        isAvailableHistory = availableHistory;
    }
}
