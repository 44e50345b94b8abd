package com.lanvilio.ylservice.call.impl.media;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.VideoSubscribe;

import java.util.List;

/**
 * The media of a call: what it sends and receives (statistics, signal, speakers), which video it
 * receives (subscriptions), and how a share or the camera is sent.
 */
public interface IMediaHandler {
    void getCallStatistic(CallBack<CallStatistic, BizCodeModel> callBack);

    /** 0 for a call with video (and any meeting), 1 for an audio call. */
    int getMediaType();

    /** The loudness of the local microphone, 0..100. */
    int getMicEnergy();

    /** The signal strength, 0 (none) to 4 (full). */
    void getSingalBar(CallBack<Integer, BizCodeModel> callBack);

    /** The user ids of the members speaking now. */
    List<Integer> getSpeakerIdList();

    boolean supportVideoSubscribe();

    /** Subscribes to the members' video at the given sizes and drops removeIds; force replaces all. */
    void setVideoSubscribe(List<VideoSubscribe> subscribes, List<Integer> removeIds, boolean force);

    void setShareSubscribe(List<VideoSubscribe> subscribes, List<Integer> removeIds, boolean force);

    void enableSharePortraitMode(boolean enable);

    void enableVideoPortraitMode(boolean enable);
}
