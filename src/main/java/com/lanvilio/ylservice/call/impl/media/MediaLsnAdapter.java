/*
 * Implements every IMediaListener callback as an empty method, so a listener can extend it and
 * override only the events it needs.
 */
package com.lanvilio.ylservice.call.impl.media;

import java.util.List;

/**
 * An IMediaListener that ignores every event.
 */
public class MediaLsnAdapter implements IMediaListener {
    @Override
    public void onAudioSpeakerId(int cid, List<Integer> speakerIdList) {
    }

    @Override
    public void onAudioStart(int cid) {
    }

    @Override
    public void onAudioBroken(int cid) {
    }

    @Override
    public void onVideoStart(int cid) {
    }

    @Override
    public void onVideoBroken(int cid) {
    }

    @Override
    public void onShareBroken(int cid) {
    }

    @Override
    public void onVideoLackOfBandwidth() {
    }

    /**
     * This callback and the others without a cid give an override no way to tell which call the
     * event belongs to.
     */
    @Override
    public void onMediaTypeChange(int mediaType) {
    }

    @Override
    public void onIncentiveId(int incentiveId) {
    }

    @Override
    public void onMuteDetection() {
    }
}
