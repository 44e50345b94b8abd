package com.lanvilio.aqua.call.types;

/**
 * Stand-in for the native call core's finish info (aqua.call): why a call ended.
 */
public class FinishInfo {
    private int mBizCode;
    private String mMessage;

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int value) {
        mBizCode = value;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String value) {
        mMessage = value;
    }
}
