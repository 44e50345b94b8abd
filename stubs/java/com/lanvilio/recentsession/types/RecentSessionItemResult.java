// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the RecentSessionItemResult record the core hands over.
package com.lanvilio.recentsession.types;

public class RecentSessionItemResult {
    private int mReasonCode;
    private RecentSessionItem mRecentSessionItem;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public RecentSessionItem getRecentSessionItem() {
        return mRecentSessionItem;
    }

    public void setRecentSessionItem(RecentSessionItem recentSessionItem) {
        mRecentSessionItem = recentSessionItem;
    }
}
