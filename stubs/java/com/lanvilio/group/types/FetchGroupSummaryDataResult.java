// Stand-in for the native core's group module (com.lanvilio.group): the FetchGroupSummaryDataResult record the core hands over.
package com.lanvilio.group.types;

public class FetchGroupSummaryDataResult {
    private int mReasonCode;
    private GroupSummaryData mSummaryData;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public GroupSummaryData getSummaryData() {
        return mSummaryData;
    }

    public void setSummaryData(GroupSummaryData summaryData) {
        mSummaryData = summaryData;
    }
}
