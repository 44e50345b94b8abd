package com.lanvilio.aqua.profile.types;

/**
 * Stand-in for the native core's ProfileIntResponse: the biz code and message of a call, and its data.
 */
public class ProfileIntResponse {
    private int mBizCode;
    private String mMessage;
    private int mData;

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

    public int getData() {
        return mData;
    }

    public void setData(int data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "ProfileIntResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
