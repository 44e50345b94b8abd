// Stand-in for the native core's chat module (com.lanvilio.chat): the ImStatusMessage record the core hands over.
package com.lanvilio.chat.types;

public class ImStatusMessage {
    private ImMessage mMessage;
    private int mErrorCode;

    public ImMessage getMessage() {
        return mMessage;
    }

    public void setMessage(ImMessage message) {
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
