package com.lanvilio.ylservice.chat.data;

/**
 * This device's notification settings: do not disturb, which pushes it takes, whether a push shows
 * the message, per-kind chat flags, and whether it stays quiet while a PC is in use.
 */
public class DeviceConfig {

    private boolean mDND;
    private boolean mPushCall;
    private boolean mPushIM;
    private boolean mShowDetail;
    private int mIMChatGroupFlag;
    private int mIMChatSingleFlag;
    private boolean mPCIdle;

    public boolean isDND() {
        return mDND;
    }

    public void setDND(boolean dnd) {
        mDND = dnd;
    }

    public boolean isPushCall() {
        return mPushCall;
    }

    public void setPushCall(boolean pushCall) {
        mPushCall = pushCall;
    }

    public boolean isPushIM() {
        return mPushIM;
    }

    public void setPushIM(boolean pushIM) {
        mPushIM = pushIM;
    }

    public boolean isShowDetail() {
        return mShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        mShowDetail = showDetail;
    }

    public int getIMChatGroupFlag() {
        return mIMChatGroupFlag;
    }

    public void setIMChatGroupFlag(int flag) {
        mIMChatGroupFlag = flag;
    }

    public int getIMChatSingleFlag() {
        return mIMChatSingleFlag;
    }

    public void setIMChatSingleFlag(int flag) {
        mIMChatSingleFlag = flag;
    }

    public boolean isPCIdle() {
        return mPCIdle;
    }

    public void setPCIdle(boolean pcIdle) {
        mPCIdle = pcIdle;
    }
}
