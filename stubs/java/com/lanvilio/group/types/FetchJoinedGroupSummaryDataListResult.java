// Stand-in for the native core's group module (com.lanvilio.group): the FetchJoinedGroupSummaryDataListResult record the core hands over.
package com.lanvilio.group.types;

public class FetchJoinedGroupSummaryDataListResult {
    private int mReasonCode;
    private GroupSummaryDataList mSummaryDatalist;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public GroupSummaryDataList getSummaryDatalist() {
        return mSummaryDatalist;
    }

    public void setSummaryDatalist(GroupSummaryDataList summaryDatalist) {
        mSummaryDatalist = summaryDatalist;
    }
}
