package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's int response (aqua.meeting): a biz code, its message and an int (a talk id).
 */
public class MeetingI32Response {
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
