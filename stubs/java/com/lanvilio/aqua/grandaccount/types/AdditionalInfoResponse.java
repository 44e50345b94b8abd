/*
 * Plain holder of a biz code, a message and an AdditionalInfo, with no checks.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's AdditionalInfoResponse.
 */
public class AdditionalInfoResponse {
    private int mBizCode;
    private String mMessage;
    private AdditionalInfo mData;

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

    public AdditionalInfo getData() {
        return mData;
    }

    public void setData(AdditionalInfo data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "AdditionalInfoResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
