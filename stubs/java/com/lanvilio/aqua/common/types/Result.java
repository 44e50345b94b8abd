package com.lanvilio.aqua.common.types;

/**
 * Stand-in for the native core's plain result (aqua.common.types.Result): a biz code (900200 on
 * success) and its message.
 */
public class Result {
    private int mBizCode;
    private String mMessage;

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
}
