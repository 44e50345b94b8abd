package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's CommonLongResponse: the biz code and message of a call, and its data.
 */
public class CommonLongResponse {
    private int mBizCode;
    private String mMessage;
    private long mData;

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

    public long getData() {
        return mData;
    }

    public void setData(long data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "CommonLongResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
