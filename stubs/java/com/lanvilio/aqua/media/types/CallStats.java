package com.lanvilio.aqua.media.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native media core's statistics of one call or meeting (aqua.media).
 */
public class CallStats {
    private ChannelStats mSendVideo;
    private ChannelStats mSendShare;
    private ChannelStats mSendAudio;
    private ChannelStats mRecvAudio;
    private ChannelStats mRecvShare;
    private ChannelStats mRecvActiveVideo;
    private List<ChannelStats> mRecvVideos = new ArrayList<>();

    public ChannelStats getSendVideo() {
        return mSendVideo;
    }

    public void setSendVideo(ChannelStats value) {
        mSendVideo = value;
    }

    public ChannelStats getSendShare() {
        return mSendShare;
    }

    public void setSendShare(ChannelStats value) {
        mSendShare = value;
    }

    public ChannelStats getSendAudio() {
        return mSendAudio;
    }

    public void setSendAudio(ChannelStats value) {
        mSendAudio = value;
    }

    public ChannelStats getRecvAudio() {
        return mRecvAudio;
    }

    public void setRecvAudio(ChannelStats value) {
        mRecvAudio = value;
    }

    public ChannelStats getRecvShare() {
        return mRecvShare;
    }

    public void setRecvShare(ChannelStats value) {
        mRecvShare = value;
    }

    public ChannelStats getRecvActiveVideo() {
        return mRecvActiveVideo;
    }

    public void setRecvActiveVideo(ChannelStats value) {
        mRecvActiveVideo = value;
    }

    public List<ChannelStats> getRecvVideos() {
        return mRecvVideos;
    }

    public void setRecvVideos(List<ChannelStats> value) {
        mRecvVideos = value;
    }
}
