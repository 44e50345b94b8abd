/*
 * Forwards each IHandlerGroup call to the group most recently passed to setActiveHandlerGroup, so
 * callers hold this one object while the group behind it is swapped. The single field is the only
 * state, and each forwarding method reads it once per call.
 */
package com.lanvilio.ylservice.call.impl;

import com.lanvilio.aqua.media.Media;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.IPhoneHandler;
import com.lanvilio.ylservice.call.impl.chat.IChatHandler;
import com.lanvilio.ylservice.call.impl.media.IMediaHandler;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingHandler;
import com.lanvilio.ylservice.call.impl.qa.IQAHandler;

/**
 * The active call as one lasting object: it passes everything to the group set last, so a caller
 * may keep it while the active call changes.
 */
public class ActiveHandlerGroup implements IHandlerGroup {
    /**
     * Volatile, so a swap made on one thread is seen by the next forwarding call on another. It
     * must be set before any other method runs, because every method dereferences it.
     */
    private volatile IHandlerGroup mGroup;

    /**
     * Only replaces the reference; the previous group is not uninitialized here, so its caller
     * must do that.
     */
    public void setActiveHandlerGroup(IHandlerGroup group) {
        mGroup = group;
    }

    @Override
    public int getCid() {
        return mGroup.getCid();
    }

    @Override
    public IPhoneHandler getCall() {
        return mGroup.getCall();
    }

    @Override
    public IMeetingHandler getMeeting() {
        return mGroup.getMeeting();
    }

    @Override
    public IMediaHandler getMedia() {
        return mGroup.getMedia();
    }

    @Override
    public IChatHandler getChat() {
        return mGroup.getChat();
    }

    @Override
    public IQAHandler getQA() {
        return mGroup.getQA();
    }

    /**
     * Uninitializes the current group but keeps pointing at it until another group is set.
     */
    @Override
    public void uninitialize() {
        mGroup.uninitialize();
    }

    @Override
    public void bindRecvFrameProcessor(Media.FrameProcessor video, Media.FrameProcessor share, Media.FrameProcessor cursor) {
        mGroup.bindRecvFrameProcessor(video, share, cursor);
    }

    @Override
    public void unbindRecvFrameProcessor() {
        mGroup.unbindRecvFrameProcessor();
    }
}
