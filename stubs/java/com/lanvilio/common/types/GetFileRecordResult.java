// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the GetFileRecordResult record the core hands over.
package com.lanvilio.common.types;

public class GetFileRecordResult {
    private int mReasonCode;
    private IMFileRecord mRecord;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public IMFileRecord getRecord() {
        return mRecord;
    }

    public void setRecord(IMFileRecord record) {
        mRecord = record;
    }
}
