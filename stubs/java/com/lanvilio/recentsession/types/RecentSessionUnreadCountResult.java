// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the RecentSessionUnreadCountResult record the core hands over.
package com.lanvilio.recentsession.types;

public class RecentSessionUnreadCountResult {
    private int mReasonCode;
    private int mUnreadCount;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }
}
