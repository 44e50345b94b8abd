package com.lanvilio.aqua.meetingprofile.types;

/**
 * Stand-in for the native core's ProfileBoolResponse: the biz code and message of a call, and its data.
 */
public class ProfileBoolResponse {
    private int mBizCode;
    private String mMessage;
    private boolean mData;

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

    public boolean getData() {
        return mData;
    }

    public void setData(boolean data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "ProfileBoolResponse{bizCode=" + mBizCode + ", message=" + mMessage + ", data=" + mData + "}";
    }
}
