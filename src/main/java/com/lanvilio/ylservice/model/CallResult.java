package com.lanvilio.ylservice.model;

/**
 * The outcome of starting a call or meeting: on success the call id, otherwise the biz code and
 * message of the failure.
 */
public class CallResult implements IModel {
    private boolean mSuccess;
    private int mCallId;
    private int mBizCode;
    private String mMsg;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public int getCallId() {
        return mCallId;
    }

    public void setCallId(int callId) {
        mCallId = callId;
    }

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int bizCode) {
        mBizCode = bizCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    @Override
    public String toString() {
        return "CallResult{success=" + mSuccess + ", callId=" + mCallId + ", bizCode=" + mBizCode + ", msg=" + mMsg + "}";
    }
}
