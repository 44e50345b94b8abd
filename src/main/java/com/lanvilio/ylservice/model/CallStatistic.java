/*
 * Call statistics held as one object per channel: send and receive video and share use
 * VideoChannel, send and receive audio use AudioChannel, and received video channels are also kept
 * in a list. Callers fill the fields through setters and by adding channels to that list, whose
 * bit rates getRecvVideoBandwidth adds up; the class computes nothing else.
 */
package com.lanvilio.ylservice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics of a call or meeting for the call data page: what is sent and received on each
 * channel (bit rates in bit/s, loss rate in percent, MOS in tenths).
 */
public class CallStatistic {
    /**
     * Video codecs a channel can report; a channel's codec field stays null until set, which is
     * not the same as NONE.
     */
    public enum VideoCodecs {
        NONE, H263, H264, APL_H264_SVC
    }

    public enum VideoCodecProfile {
        NONE, BASELINE, MAIN, HIGH
    }

    public enum AudioCodecs {
        NONE, OPUS, G711, G722
    }

    /** One video (or share) channel; id is the video id of a received channel. */
    public static class VideoChannel {
        /**
         * Video id of a received channel; it stays 0 until set, so a send channel read without
         * setId reports 0.
         */
        private int mId;
        private boolean mEnable;
        private int mBitRate;
        private int mJitter;
        private int mTotalLossPackets;
        /**
         * A whole-number percent, e.g. 3 for three packets lost in a hundred; mTotalLossPackets is
         * a count kept apart from it.
         */
        private int mLossRate;
        private int mWidth;
        private int mHeight;
        private int mFrameRate;
        private int mRtt;
        private VideoCodecs mCodec;
        /**
         * Codec and profile stay null until their setters are called.
         */
        private VideoCodecProfile mProfile;

        public int getId() {
            return mId;
        }

        public void setId(int value) {
            mId = value;
        }

        public boolean isEnable() {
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

        public int getJitter() {
            return mJitter;
        }

        public void setJitter(int value) {
            mJitter = value;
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

        public int getRtt() {
            return mRtt;
        }

        public void setRtt(int value) {
            mRtt = value;
        }

        public VideoCodecs getCodec() {
            return mCodec;
        }

        public void setCodec(VideoCodecs value) {
            mCodec = value;
        }

        public VideoCodecProfile getProfile() {
            return mProfile;
        }

        public void setProfile(VideoCodecProfile value) {
            mProfile = value;
        }

        /**
         * Prints only id, size and frame rate, e.g. "VideoChannel{3 1280x720@30}"; bit rate, loss
         * and codec are left out.
         */
        @Override
        public String toString() {
            return "VideoChannel{" + mId + " " + mWidth + "x" + mHeight + "@" + mFrameRate + "}";
        }
    }

    /** One audio channel. */
    public static class AudioChannel {
        /**
         * mEnable is false until set, so an AudioChannel made without setters reads as off.
         */
        private boolean mEnable;
        private int mBitRate;
        private int mJitter;
        private int mTotalLossPackets;
        private int mLossRate;
        private AudioCodecs mCodec;
        /**
         * MOS in tenths, so 42 means a score of 4.2.
         */
        private long mMos;
        private int mDelay;

        public boolean isEnable() {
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

        public int getJitter() {
            return mJitter;
        }

        public void setJitter(int value) {
            mJitter = value;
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

        public AudioCodecs getCodec() {
            return mCodec;
        }

        public void setCodec(AudioCodecs value) {
            mCodec = value;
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

    /**
     * Each channel object is null until its setter is called, so readers must check before use.
     */
    private VideoChannel mSendVideoChannel;
    private VideoChannel mSendShareChannel;
    /**
     * Audio has one send and one receive channel, not a list as received video has.
     */
    private AudioChannel mSendAudioChannel;
    private AudioChannel mRecvAudioChannel;
    private VideoChannel mRecvShareChannel;
    /**
     * The active received video channel is a separate field; the class does not add it to
     * mRecvVideoChannels, so it counts in getRecvVideoBandwidth only if a caller also puts it in
     * the list.
     */
    private VideoChannel mRecvActiveVideoChannel;

    public VideoChannel getSendVideoChannel() {
        return mSendVideoChannel;
    }

    public void setSendVideoChannel(VideoChannel value) {
        mSendVideoChannel = value;
    }

    public VideoChannel getSendShareChannel() {
        return mSendShareChannel;
    }

    public void setSendShareChannel(VideoChannel value) {
        mSendShareChannel = value;
    }

    public AudioChannel getSendAudioChannel() {
        return mSendAudioChannel;
    }

    public void setSendAudioChannel(AudioChannel value) {
        mSendAudioChannel = value;
    }

    public AudioChannel getRecvAudioChannel() {
        return mRecvAudioChannel;
    }

    public void setRecvAudioChannel(AudioChannel value) {
        mRecvAudioChannel = value;
    }

    public VideoChannel getRecvShareChannel() {
        return mRecvShareChannel;
    }

    public void setRecvShareChannel(VideoChannel value) {
        mRecvShareChannel = value;
    }

    public VideoChannel getRecvActiveVideoChannel() {
        return mRecvActiveVideoChannel;
    }

    public void setRecvActiveVideoChannel(VideoChannel value) {
        mRecvActiveVideoChannel = value;
    }

    /**
     * Starts empty and is never replaced; the getter hands out this same list, so the channels a
     * caller adds to it are what getRecvVideoBandwidth sums.
     */
    private List<VideoChannel> mRecvVideoChannels = new ArrayList<>();

    public List<VideoChannel> getRecvVideoChannels() {
        return mRecvVideoChannels;
    }

    /** What all received video channels take together. */
    public int getRecvVideoBandwidth() {
        // Adds the bit rate of every channel in the list; e.g. channels at 512000 and 256000 bit/s
        // give 768000, and an empty list gives 0.
        int total = 0;
        for (VideoChannel channel : mRecvVideoChannels) {
            total += channel.getBitRate();
        }
        return total;
    }
}
