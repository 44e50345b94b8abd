// Stand-in for the native core's chat module (com.lanvilio.chat): the SendImMessageResult record the core hands over.
package com.lanvilio.chat.types;

public class SendImMessageResult {
    private int mReasonCode;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }
}
