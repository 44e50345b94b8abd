package com.lanvilio.aqua.audio.types;

/**
 * Stand-in for the native core's CommonBoolResponse: the biz code and message of a call, and its data.
 */
public class CommonBoolResponse {
    private int mBizCode;
    private String mMessage;
    private boolean mData;

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int bizCode) {
        mBizCode = bizCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public boolean getData() {
        return mData;
    }

    public void setData(boolean data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "CommonBoolResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
