package com.lanvilio.ylservice.call;

import com.lanvilio.aqua.media.Media;
import com.lanvilio.ylservice.call.impl.chat.IChatHandler;
import com.lanvilio.ylservice.call.impl.media.IMediaHandler;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingHandler;
import com.lanvilio.ylservice.call.impl.qa.IQAHandler;

/**
 * One call (a meeting or a P2P call) and its handlers: the meeting, the phone call, its media,
 * chat and Q&A. A group is never null for a caller: with no such call its handlers answer as an
 * idle call does.
 */
public interface IHandlerGroup {
    int getCid();

    IPhoneHandler getCall();

    IMeetingHandler getMeeting();

    IMediaHandler getMedia();

    IChatHandler getChat();

    IQAHandler getQA();

    void uninitialize();

    /** Frames the call receives go to these processors (video, share, cursor). */
    void bindRecvFrameProcessor(Media.FrameProcessor video, Media.FrameProcessor share, Media.FrameProcessor cursor);

    void unbindRecvFrameProcessor();
}
