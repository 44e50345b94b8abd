package com.lanvilio.aqua.meetingprofile.types;

/**
 * Stand-in for the native core's VideoCodecConfig: whether the device supports and may use HD
 * encoding and decoding, and the largest specs of its encoder and decoder.
 */
public class VideoCodecConfig {
    private boolean mSupportHdEncode;
    private boolean mSupportHdDecode;
    private boolean mCanUseHdEncode;
    private boolean mCanUseHdDecode;
    private VideoCodecSpec mMaxEncodeSpec;
    private VideoCodecSpec mMaxDecodeSpec;

    public boolean getSupportHdEncode() {
        return mSupportHdEncode;
    }

    public void setSupportHdEncode(boolean supportHdEncode) {
        mSupportHdEncode = supportHdEncode;
    }

    public boolean getSupportHdDecode() {
        return mSupportHdDecode;
    }

    public void setSupportHdDecode(boolean supportHdDecode) {
        mSupportHdDecode = supportHdDecode;
    }

    public boolean getCanUseHdEncode() {
        return mCanUseHdEncode;
    }

    public void setCanUseHdEncode(boolean canUseHdEncode) {
        mCanUseHdEncode = canUseHdEncode;
    }

    public boolean getCanUseHdDecode() {
        return mCanUseHdDecode;
    }

    public void setCanUseHdDecode(boolean canUseHdDecode) {
        mCanUseHdDecode = canUseHdDecode;
    }

    public VideoCodecSpec getMaxEncodeSpec() {
        return mMaxEncodeSpec;
    }

    public void setMaxEncodeSpec(VideoCodecSpec maxEncodeSpec) {
        mMaxEncodeSpec = maxEncodeSpec;
    }

    public VideoCodecSpec getMaxDecodeSpec() {
        return mMaxDecodeSpec;
    }

    public void setMaxDecodeSpec(VideoCodecSpec maxDecodeSpec) {
        mMaxDecodeSpec = maxDecodeSpec;
    }

    @Override
    public String toString() {
        return "VideoCodecConfig{supportHdEncode=" + mSupportHdEncode + ", supportHdDecode=" + mSupportHdDecode + ", canUseHdEncode=" + mCanUseHdEncode + ", canUseHdDecode=" + mCanUseHdDecode + ", maxEncodeSpec=" + mMaxEncodeSpec + ", maxDecodeSpec=" + mMaxDecodeSpec + "}";
    }
}
