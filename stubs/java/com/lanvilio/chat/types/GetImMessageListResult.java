// Stand-in for the native core's chat module (com.lanvilio.chat): the GetImMessageListResult record the core hands over.
package com.lanvilio.chat.types;

public class GetImMessageListResult {
    private int mReasonCode;
    private ListImMessage mImMessageList;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public ListImMessage getImMessageList() {
        return mImMessageList;
    }

    public void setImMessageList(ListImMessage imMessageList) {
        mImMessageList = imMessageList;
    }
}
