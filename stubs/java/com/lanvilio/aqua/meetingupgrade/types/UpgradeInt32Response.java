package com.lanvilio.aqua.meetingupgrade.types;

/**
 * Stand-in for the native meeting-upgrade core's int response: a biz code, its message and a talk id.
 */
public class UpgradeInt32Response {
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
