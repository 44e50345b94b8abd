package com.lanvilio.aqua.meetingdispatcher.types;

/**
 * Stand-in for the native meeting-dispatcher core's string response.
 */
public class DispatcherStringResponse {
    private int mBizCode;
    private String mMessage;
    private String mData;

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

    public String getData() {
        return mData;
    }

    public void setData(String value) {
        mData = value;
    }
}
