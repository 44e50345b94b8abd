package com.lanvilio.aqua.profile.types;

/**
 * Stand-in for the native core's ProfileStringResponse: the biz code and message of a call, and its data.
 */
public class ProfileStringResponse {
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
        return "ProfileStringResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
