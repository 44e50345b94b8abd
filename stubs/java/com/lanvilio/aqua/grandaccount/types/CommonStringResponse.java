package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's CommonStringResponse: the biz code and message of a call, and its data.
 */
public class CommonStringResponse {
    private int mBizCode;
    private String mMessage;
    private String mData;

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

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "CommonStringResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
