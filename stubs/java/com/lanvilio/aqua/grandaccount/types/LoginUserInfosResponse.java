package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's LoginUserInfosResponse: the biz code and message of a call, and its data.
 */
public class LoginUserInfosResponse {
    private int mBizCode;
    private String mMessage;
    private LoginUserInfos mData;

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

    public LoginUserInfos getData() {
        return mData;
    }

    public void setData(LoginUserInfos data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "LoginUserInfosResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
