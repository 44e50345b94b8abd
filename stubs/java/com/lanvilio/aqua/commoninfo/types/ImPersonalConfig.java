package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's ImPersonalConfig: whether IM is on for the account.
 */
public class ImPersonalConfig {
    private boolean mEnableIm;

    public boolean getEnableIm() {
        return mEnableIm;
    }

    public void setEnableIm(boolean enableIm) {
        mEnableIm = enableIm;
    }

    @Override
    public String toString() {
        return "ImPersonalConfig{enableIm=" + mEnableIm + "}";
    }
}
