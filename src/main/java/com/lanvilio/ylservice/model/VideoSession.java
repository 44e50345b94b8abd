package com.lanvilio.ylservice.model;

import org.lanvilio.webrtc.VideoSink;

/**
 * One video stream a view shows: its kind and video id (-1 for the local camera), and the sink
 * its frames go to. Two sessions are equal when kind and id are, whatever their sink.
 */
public class VideoSession {
    public enum VideoType {
        INVALID, LOCAL, REMOTE, SHARE
    }

    private VideoType mVideoType = VideoType.INVALID;
    private int mVid = -100;
    private VideoSink mVideoSink;

    public VideoSession() {
    }

    public VideoSession(VideoType videoType, int vid) {
        mVideoType = videoType;
        mVid = vid;
    }

    public VideoType getVideoType() {
        return mVideoType;
    }

    public void setVideoType(VideoType videoType) {
        mVideoType = videoType;
    }

    public int getVid() {
        return mVid;
    }

    public void setVid(int vid) {
        mVid = vid;
    }

    public VideoSink getVideoSink() {
        return mVideoSink;
    }

    public void setVideoSink(VideoSink videoSink) {
        mVideoSink = videoSink;
    }

    /** "TYPE:vid", for logs. */
    public String getVidTypeStr() {
        return mVideoType + ":" + mVid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoSession)) {
            return false;
        }
        VideoSession other = (VideoSession) o;
        return mVid == other.mVid && mVideoType == other.mVideoType;
    }

    @Override
    public int hashCode() {
        return 31 * mVideoType.hashCode() + mVid;
    }

    @Override
    public String toString() {
        return "VideoSession{" + getVidTypeStr() + "}";
    }
}
