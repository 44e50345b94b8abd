package com.lanvilio.ylservice.call.impl;

import com.lanvilio.aqua.media.Media;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.IPhoneHandler;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.chat.ChatHandler;
import com.lanvilio.ylservice.call.impl.chat.IChatHandler;
import com.lanvilio.ylservice.call.impl.media.IMediaHandler;
import com.lanvilio.ylservice.call.impl.media.MediaHandler;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingHandler;
import com.lanvilio.ylservice.call.impl.meeting.MeetingHandler;
import com.lanvilio.ylservice.call.impl.phone.PhoneHandler;
import com.lanvilio.ylservice.call.impl.qa.IQAHandler;
import com.lanvilio.ylservice.call.impl.qa.QAHandler;

/**
 * The handlers of one call. A group is built before the core hands out the call's id (with cid 0)
 * and moved to the real id with updateCid; initialize then starts the handlers that the way the
 * call was set up needs: a meeting (with its chat and Q&A) or a P2P call, and its media.
 */
public class HandlerGroup implements IHandlerGroup {
    private static final String TAG = "HandlerGroup";

    /** How the call came about. */
    public enum EstablishWay {
        /** A meeting started here. */
        MEETING_NOW,
        /** A meeting started here to continue a P2P call in. */
        MEETING_NOW_FOR_UPGRADE,
        /** A P2P call dialled here. */
        DIAL_URI,
        /** A meeting joined. */
        JOIN_MEETING,
        /** A P2P call from someone else. */
        INCOMING
    }

    private int mCid;
    private final EstablishWay mEstablishWay;
    private final MeetingHandler mMeeting;
    private final PhoneHandler mCall;
    private final MediaHandler mMedia;
    private final ChatHandler mChat;
    private final QAHandler mQA;

    public HandlerGroup(int cid, EstablishWay establishWay, ICallMessageDisapatcher dispatcher) {
        mCid = cid;
        mEstablishWay = establishWay;
        mMeeting = new MeetingHandler(cid, dispatcher);
        mCall = new PhoneHandler(cid, dispatcher);
        mMedia = new MediaHandler(cid, isMeeting(), mCall, dispatcher);
        mChat = new ChatHandler(cid, dispatcher);
        mQA = new QAHandler(cid, dispatcher);
    }

    private boolean isMeeting() {
        return mEstablishWay == EstablishWay.MEETING_NOW || mEstablishWay == EstablishWay.MEETING_NOW_FOR_UPGRADE
                || mEstablishWay == EstablishWay.JOIN_MEETING;
    }

    /** The core has given the call its id. */
    public void updateCid(int cid) {
        YLogHelper.logISet(TAG, "updateCid", mCid + " -> " + cid);
        mCid = cid;
        mMeeting.setCid(cid);
        mCall.setCid(cid);
        mMedia.setCid(cid);
        mChat.setCid(cid);
        mQA.setCid(cid);
    }

    /** number is the number called (empty for a meeting); video whether video is sent. */
    public void initialize(String number, boolean video) {
        initialize(number, video, true);
    }

    public void initialize(String number, boolean openCamera, boolean openMic) {
        YLogHelper.logISet(TAG, "initialize", "cid", mCid, "way", mEstablishWay, "number", number,
                "openCamera", openCamera, "openMic", openMic);
        if (isMeeting()) {
            mMeeting.initialize();
            mChat.initialize();
            mQA.initialize();
        } else {
            mCall.initialize(number, openCamera);
        }
        mMedia.initialize();
    }

    @Override
    public void uninitialize() {
        mMeeting.unInitialize();
        mChat.unInitialize();
        mQA.unInitialize();
        mCall.unInitialize();
        mMedia.unInitialize();
    }

    @Override
    public int getCid() {
        return mCid;
    }

    @Override
    public IPhoneHandler getCall() {
        return mCall;
    }

    @Override
    public IMeetingHandler getMeeting() {
        return mMeeting;
    }

    @Override
    public IMediaHandler getMedia() {
        return mMedia;
    }

    @Override
    public IChatHandler getChat() {
        return mChat;
    }

    @Override
    public IQAHandler getQA() {
        return mQA;
    }

    @Override
    public void bindRecvFrameProcessor(Media.FrameProcessor video, Media.FrameProcessor share, Media.FrameProcessor cursor) {
        mMedia.bindRecvFrameProcessor(video, share, cursor);
    }

    @Override
    public void unbindRecvFrameProcessor() {
        mMedia.unbindRecvFrameProcessor();
    }
}
