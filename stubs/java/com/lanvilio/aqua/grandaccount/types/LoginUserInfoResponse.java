package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's LoginUserInfoResponse: the biz code and message of a call, and its data.
 */
public class LoginUserInfoResponse {
    private int mBizCode;
    private String mMessage;
    private LoginUserInfo mData;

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

    public LoginUserInfo getData() {
        return mData;
    }

    public void setData(LoginUserInfo data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "LoginUserInfoResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
