/*
 * Wraps the core's Media module for one call id. A meeting handler adds a meeting event observer
 * in initialize; it tracks the current speakers and signals a media type change when the local
 * member enters or leaves the lobby or the audience. A P2P handler instead subscribes to video id
 * 0 when frame processors are bound. getCallStatistic and getSingalBar read the core's stats and
 * answer through CallBackHelper, and the subscribe methods convert VideoSubscribe lists into
 * SubscribeItem lists. The order is constructor, initialize, bindRecvFrameProcessor, then
 * unInitialize, which also unbinds the processors.
 */
package com.lanvilio.ylservice.call.impl.media;

import com.lanvilio.aqua.media.Media;
import com.lanvilio.aqua.media.types.CallStats;
import com.lanvilio.aqua.media.types.ChannelStats;
import com.lanvilio.aqua.media.types.SubscribeItem;
import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.delegates.MeetingEventObserver;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.IPhoneHandler;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.VideoSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of one call, over the core's media module: statistics, signal, speakers, video
 * subscriptions and where its received frames go. A meeting subscribes to video by id; a P2P call
 * receives its one video without subscribing.
 */
public class MediaHandler implements IMediaHandler {
    private static final String TAG = "MediaHandler";

    /**
     * Not final: setCid changes it, and each Media call and the observer's talkId checks use the
     * value current at the time.
     */
    private int mCid;
    /**
     * Set by initialize and cleared by unInitialize; getCallStatistic reports 901305 instead of
     * 900200 while it is false.
     */
    private boolean mInit;
    private final boolean mMeeting;
    private final IPhoneHandler mPhone;
    private final ICallMessageDisapatcher mDispatcher;
    private final CallBackHelper mCallBackHelper = CallBackHelper.create(TAG);
    /**
     * Volatile and replaced as a whole list, never edited in place, so a reader on another thread
     * gets either the old list or the new one.
     */
    private volatile List<Integer> mSpeakers = new ArrayList<>();

    private final MeetingEventObserver mSpeakerObserver = new MeetingEventObserver() {
        @Override
        public void onSpeakersChanged(int talkId, List<Integer> speakerIds) {
            // The Meeting observer list is global and carries events of other talks too, so each
            // handler keeps only those for its own cid.
            if (talkId == mCid) {
                // Copied, so later changes to the core's list do not reach mSpeakers; the
                // dispatcher is passed the core's list as it came.
                mSpeakers = new ArrayList<>(speakerIds);
                mDispatcher.onAudioSpeakerId(mCid, speakerIds);
            }
        }

        /** Out of the lobby or the audience (or into it) the talk's video starts (or stops): the media is told again. */
        @Override
        public void onSelfInfoChanged(int talkId, MemberInfo oldInfo, MemberInfo newInfo) {
            // Only a change in lobby state or in being audience fires the event: moving from
            // AUDIENCE to any other role fires it, while a change between two non-audience roles
            // does not. This observer exists only for meetings, where getMediaType is 0, so the
            // event carries 0.
            if (talkId == mCid && (oldInfo.getInLobby() != newInfo.getInLobby()
                    || (oldInfo.getRole() == MemberRole.AUDIENCE) != (newInfo.getRole() == MemberRole.AUDIENCE))) {
                mDispatcher.onMediaTypeChange(mCid, getMediaType());
            }
        }
    };

    public MediaHandler(int cid, boolean meeting, IPhoneHandler phone, ICallMessageDisapatcher dispatcher) {
        mCid = cid;
        mMeeting = meeting;
        mPhone = phone;
        mDispatcher = dispatcher;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public void initialize() {
        if (mMeeting) {
            // Only meetings observe meeting events, so a P2P handler's speaker list stays empty.
            Meeting.addEventObserver(mSpeakerObserver);
        }
        mInit = true;
    }

    public void unInitialize() {
        // Unbinding here stops the processors from receiving this cid's frames once the handler is
        // torn down.
        Meeting.removeEventObserver(mSpeakerObserver);
        unbindRecvFrameProcessor();
        mInit = false;
    }

    public void bindRecvFrameProcessor(Media.FrameProcessor video, Media.FrameProcessor share, Media.FrameProcessor cursor) {
        // Ties the dispatcher's processors to the cid held at this moment, so any setCid must come
        // before this call.
        Media.setRecvProcessors(mCid, video, share, cursor);
        if (!mMeeting) {
            // A P2P call's one video (id 0) is received without asking for it.
            Media.subscribe(mCid, false, items(0, 640, 360), null, true);
            // Camera video is requested at 640x360 and the share at 1280x720, both with force, so
            // any earlier subscription for the cid is replaced.
            Media.subscribe(mCid, true, items(0, 1280, 720), null, true);
        }
    }

    public void unbindRecvFrameProcessor() {
        // Null clears all three processors for this cid; no subscription is withdrawn.
        Media.setRecvProcessors(mCid, null, null, null);
    }

    /**
     * Builds a one-item list so that single subscriptions and converted lists have the same shape.
     */
    private static List<SubscribeItem> items(int vid, int width, int height) {
        SubscribeItem item = new SubscribeItem();
        item.setVid(vid);
        item.setWidth(width);
        item.setHeight(height);
        List<SubscribeItem> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    @Override
    public void getCallStatistic(CallBack<CallStatistic, BizCodeModel> callBack) {
        CallStatistic statistic = convert(Media.getStatistic(mCid));
        // The stats are read and converted even before initialize; the code passed is 900200 once
        // initialized and 901305 otherwise, with the statistics either way.
        mCallBackHelper.executeCallback(mInit ? 900200 : 901305, "", "getCallStatistic", mCid, callBack, statistic);
    }

    @Override
    public int getMediaType() {
        // Every meeting counts as video (0); a P2P call is audio (1) only when its session has
        // video turned off.
        return mMeeting || mPhone.getSession().isEnableVideo() ? 0 : 1;
    }

    @Override
    public int getMicEnergy() {
        return Media.getMicEnergy(mCid);
    }

    /** Full bars with no loss; one bar less for each 5% lost; none when nothing is received. */
    @Override
    public void getSingalBar(CallBack<Integer, BizCodeModel> callBack) {
        CallStats stats = Media.getStatistic(mCid);
        ChannelStats audio = stats.getRecvAudio();
        // Integer division: a loss of 0 to 4 keeps 4 bars, 5 to 9 gives 3, 12 gives 2, and 20 or
        // more gives 0. A missing or disabled receive audio channel gives 0.
        int bars = audio == null || !audio.getEnable() ? 0 : Math.max(0, 4 - audio.getLossRate() / 5);
        // The result is always reported as success, even when it is 0 bars.
        mCallBackHelper.executeCallback(900200, "", "getSingalBar", mCid, callBack, bars);
    }

    @Override
    public List<Integer> getSpeakerIdList() {
        return mSpeakers;
    }

    @Override
    public boolean supportVideoSubscribe() {
        // Only meetings subscribe by id; a P2P call relies on the fixed id-0 subscription made in
        // bindRecvFrameProcessor.
        return mMeeting;
    }

    @Override
    public void setVideoSubscribe(List<VideoSubscribe> subscribes, List<Integer> removeIds, boolean force) {
        // false selects camera video, while setShareSubscribe passes true for the share; removeIds
        // and force go to the core unchanged.
        Media.subscribe(mCid, false, convert(subscribes), removeIds, force);
    }

    @Override
    public void setShareSubscribe(List<VideoSubscribe> subscribes, List<Integer> removeIds, boolean force) {
        Media.subscribe(mCid, true, convert(subscribes), removeIds, force);
    }

    @Override
    public void enableSharePortraitMode(boolean enable) {
        // Takes no cid, unlike the other Media calls in this class.
        Media.setScreenPortrait(enable);
    }

    @Override
    public void enableVideoPortraitMode(boolean enable) {
        Media.setVideoPortrait(enable);
    }

    private static List<SubscribeItem> convert(List<VideoSubscribe> subscribes) {
        List<SubscribeItem> items = new ArrayList<>();
        for (VideoSubscribe subscribe : subscribes) {
            // The VideoSubscribe entity is used as the video id; iterating a null list throws a
            // NullPointerException.
            items.addAll(items(subscribe.getEntity(), subscribe.getWidth(), subscribe.getHeight()));
        }
        return items;
    }

    private static CallStatistic convert(CallStats stats) {
        CallStatistic statistic = new CallStatistic();
        statistic.setSendVideoChannel(video(stats.getSendVideo()));
        statistic.setSendShareChannel(video(stats.getSendShare()));
        statistic.setSendAudioChannel(audio(stats.getSendAudio()));
        statistic.setRecvAudioChannel(audio(stats.getRecvAudio()));
        statistic.setRecvShareChannel(video(stats.getRecvShare()));
        statistic.setRecvActiveVideoChannel(video(stats.getRecvActiveVideo()));
        // Each received video is appended to the list that the new CallStatistic already holds,
        // one VideoChannel each.
        for (ChannelStats channel : stats.getRecvVideos()) {
            statistic.getRecvVideoChannels().add(video(channel));
        }
        return statistic;
    }

    private static CallStatistic.VideoChannel video(ChannelStats stats) {
        // A null channel stays null in the statistic, so callers must check each channel.
        if (stats == null) {
            return null;
        }
        CallStatistic.VideoChannel channel = new CallStatistic.VideoChannel();
        channel.setId(stats.getId());
        channel.setEnable(stats.getEnable());
        channel.setBitRate(stats.getBitRate());
        channel.setWidth(stats.getWidth());
        channel.setHeight(stats.getHeight());
        channel.setFrameRate(stats.getFrameRate());
        channel.setJitter(stats.getJitter());
        channel.setRtt(stats.getRtt());
        channel.setTotalLossPackets(stats.getTotalLossPackets());
        channel.setLossRate(stats.getLossRate());
        // valueOf needs the core's codec name to match a constant exactly: only null maps to NONE,
        // and an unknown name throws IllegalArgumentException.
        channel.setCodec(stats.getCodec() == null ? CallStatistic.VideoCodecs.NONE : CallStatistic.VideoCodecs.valueOf(stats.getCodec()));
        channel.setProfile(stats.getProfile() == null ? CallStatistic.VideoCodecProfile.NONE
                : CallStatistic.VideoCodecProfile.valueOf(stats.getProfile()));
        return channel;
    }

    /**
     * Audio channels carry no id, size, frame rate or rtt, but add mos and delay.
     */
    private static CallStatistic.AudioChannel audio(ChannelStats stats) {
        if (stats == null) {
            return null;
        }
        CallStatistic.AudioChannel channel = new CallStatistic.AudioChannel();
        channel.setEnable(stats.getEnable());
        channel.setBitRate(stats.getBitRate());
        channel.setJitter(stats.getJitter());
        channel.setTotalLossPackets(stats.getTotalLossPackets());
        channel.setLossRate(stats.getLossRate());
        channel.setCodec(stats.getCodec() == null ? CallStatistic.AudioCodecs.NONE : CallStatistic.AudioCodecs.valueOf(stats.getCodec()));
        channel.setMos(stats.getMos());
        channel.setDelay(stats.getDelay());
        return channel;
    }
}
