package com.lanvilio.aqua.media.types;

/**
 * Stand-in for the native media core's statistics of one media channel (aqua.media): id is
 * the video id of a received video channel.
 */
public class ChannelStats {
    private int mId;
    private boolean mEnable;
    private int mBitRate;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private int mJitter;
    private int mRtt;
    private int mTotalLossPackets;
    private int mLossRate;
    private String mCodec;
    private String mProfile;
    private long mMos;
    private int mDelay;

    public int getId() {
        return mId;
    }

    public void setId(int value) {
        mId = value;
    }

    public boolean getEnable() {
        return mEnable;
    }

    public void setEnable(boolean value) {
        mEnable = value;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public void setBitRate(int value) {
        mBitRate = value;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int value) {
        mWidth = value;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int value) {
        mHeight = value;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public void setFrameRate(int value) {
        mFrameRate = value;
    }

    public int getJitter() {
        return mJitter;
    }

    public void setJitter(int value) {
        mJitter = value;
    }

    public int getRtt() {
        return mRtt;
    }

    public void setRtt(int value) {
        mRtt = value;
    }

    public int getTotalLossPackets() {
        return mTotalLossPackets;
    }

    public void setTotalLossPackets(int value) {
        mTotalLossPackets = value;
    }

    public int getLossRate() {
        return mLossRate;
    }

    public void setLossRate(int value) {
        mLossRate = value;
    }

    public String getCodec() {
        return mCodec;
    }

    public void setCodec(String value) {
        mCodec = value;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String value) {
        mProfile = value;
    }

    public long getMos() {
        return mMos;
    }

    public void setMos(long value) {
        mMos = value;
    }

    public int getDelay() {
        return mDelay;
    }

    public void setDelay(int value) {
        mDelay = value;
    }
}
