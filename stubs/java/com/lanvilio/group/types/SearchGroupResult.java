// Stand-in for the native core's group module (com.lanvilio.group): the SearchGroupResult record the core hands over.
package com.lanvilio.group.types;

public class SearchGroupResult {
    private int mReasonCode;
    private ListGroupSummaryData mGroupSummaryDataList;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public ListGroupSummaryData getGroupSummaryDataList() {
        return mGroupSummaryDataList;
    }

    public void setGroupSummaryDataList(ListGroupSummaryData groupSummaryDataList) {
        mGroupSummaryDataList = groupSummaryDataList;
    }
}
