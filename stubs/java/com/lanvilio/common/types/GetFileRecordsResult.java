// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the GetFileRecordsResult record the core hands over.
package com.lanvilio.common.types;

public class GetFileRecordsResult {
    private int mReasonCode;
    private ListIMFileRecord mRecords;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public ListIMFileRecord getRecords() {
        return mRecords;
    }

    public void setRecords(ListIMFileRecord records) {
        mRecords = records;
    }
}
