// Stand-in for the native core's chat module (com.lanvilio.chat): the GetImMessageResult record the core hands over.
package com.lanvilio.chat.types;

public class GetImMessageResult {
    private int mReasonCode;
    private ImMessage mImMessage;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public ImMessage getImMessage() {
        return mImMessage;
    }

    public void setImMessage(ImMessage imMessage) {
        mImMessage = imMessage;
    }
}
