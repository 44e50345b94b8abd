package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's PrivacyPolicyTextResponse: the biz code and message of a call, and its data.
 */
public class PrivacyPolicyTextResponse {
    private int mBizCode;
    private String mMessage;
    private PrivacyPolicyText mData;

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

    public PrivacyPolicyText getData() {
        return mData;
    }

    public void setData(PrivacyPolicyText data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyTextResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
