package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's CommonBoolResponse: the biz code and message of a call, and
 * whether the setting it asked for is on.
 */
public class CommonBoolResponse {
    private int mBizCode;
    private String mMessage;
    private boolean mEnable;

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

    public boolean getEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public String toString() {
        return "CommonBoolResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", enable=" + mEnable + "}";
    }
}
