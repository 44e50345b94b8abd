/*
 * Pairs two VideoCodecSpecEntity limits, one for decoding and one for encoding, so a stream's
 * width, height and frame rate can be compared against each. Both limits start null until set.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * The largest video the device decodes and encodes.
 */
public class VideoCodecConfigEntity {
    private VideoCodecSpecEntity mMaxDecodeSpec;
    private VideoCodecSpecEntity mMaxEncodeSpec;

    public VideoCodecSpecEntity getMaxDecodeSpec() {
        return mMaxDecodeSpec;
    }

    public void setMaxDecodeSpec(VideoCodecSpecEntity value) {
        mMaxDecodeSpec = value;
    }

    public VideoCodecSpecEntity getMaxEncodeSpec() {
        return mMaxEncodeSpec;
    }

    public void setMaxEncodeSpec(VideoCodecSpecEntity value) {
        mMaxEncodeSpec = value;
    }
}
