package com.lanvilio.ylservice.call.impl.media;

import java.util.List;

/**
 * Media events of calls and meetings (speakers, media start and break, bandwidth, media type),
 * told on the main thread.
 */
public interface IMediaListener {
    void onAudioSpeakerId(int cid, List<Integer> speakerIdList);
    void onAudioStart(int cid);
    void onAudioBroken(int cid);
    void onVideoStart(int cid);
    void onVideoBroken(int cid);
    void onShareBroken(int cid);
    void onVideoLackOfBandwidth();
    void onMediaTypeChange(int mediaType);
    void onIncentiveId(int incentiveId);
    void onMuteDetection();
}
