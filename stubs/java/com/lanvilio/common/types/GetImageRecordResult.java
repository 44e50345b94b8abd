// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the GetImageRecordResult record the core hands over.
package com.lanvilio.common.types;

public class GetImageRecordResult {
    private int mReasonCode;
    private IMImageRecord mRecord;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public IMImageRecord getRecord() {
        return mRecord;
    }

    public void setRecord(IMImageRecord record) {
        mRecord = record;
    }
}
