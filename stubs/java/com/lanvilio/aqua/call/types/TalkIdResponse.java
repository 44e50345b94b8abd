package com.lanvilio.aqua.call.types;

/**
 * Stand-in for the native call core's talk id response (aqua.call): a biz code, its message and the talk id.
 */
public class TalkIdResponse {
    private int mBizCode;
    private String mMessage;
    private int mData;

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int value) {
        mBizCode = value;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String value) {
        mMessage = value;
    }

    public int getData() {
        return mData;
    }

    public void setData(int value) {
        mData = value;
    }
}
