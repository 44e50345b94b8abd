// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the RecentSessionListFetchResult record the core hands over.
package com.lanvilio.recentsession.types;

public class RecentSessionListFetchResult {
    private int mRecentSessionReasonCode;
    private ListRecentSessionItem mSessionItemList;

    public int getRecentSessionReasonCode() {
        return mRecentSessionReasonCode;
    }

    public void setRecentSessionReasonCode(int recentSessionReasonCode) {
        mRecentSessionReasonCode = recentSessionReasonCode;
    }

    public ListRecentSessionItem getSessionItemList() {
        return mSessionItemList;
    }

    public void setSessionItemList(ListRecentSessionItem sessionItemList) {
        mSessionItemList = sessionItemList;
    }
}
