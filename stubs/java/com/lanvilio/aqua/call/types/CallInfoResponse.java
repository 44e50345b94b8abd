package com.lanvilio.aqua.call.types;

/**
 * Stand-in for the native call core's call info response (aqua.call).
 */
public class CallInfoResponse {
    private int mBizCode;
    private String mMessage;
    private CallInfo mData;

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

    public CallInfo getData() {
        return mData;
    }

    public void setData(CallInfo value) {
        mData = value;
    }
}
