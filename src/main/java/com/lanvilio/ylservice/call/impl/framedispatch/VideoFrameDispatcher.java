package com.lanvilio.ylservice.call.impl.framedispatch;

import com.lanvilio.aqua.media.Media;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.model.VideoSession;

import org.lanvilio.webrtc.VideoFrame;
import org.lanvilio.webrtc.VideoSink;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands the frames of the active call to the video views: local camera frames to LOCAL
 * sessions, received video to the REMOTE session of that video id, shares (and their cursor) to
 * the SHARE session. Without video subscriptions (a P2P call) a received video goes to every
 * REMOTE session. The last frame of each stream is kept, so a view that comes later shows it at
 * once.
 */
public class VideoFrameDispatcher {
    private static final String TAG = "VideoFrameDispatcher";
    private static final VideoFrameDispatcher INSTANCE = new VideoFrameDispatcher();

    /** What the dispatcher asks of the call service. */
    public interface DispatcherActionHelper {
        /** Whether the active call subscribes to video by id. */
        boolean supportSVC();
    }

    private final CopyOnWriteArraySet<VideoSession> mSessions = new CopyOnWriteArraySet<>();
    private final Map<VideoSession, VideoFrame> mLastFrames = new ConcurrentHashMap<>();
    private DispatcherActionHelper mActionHelper;
    private volatile int mCurCid = -1;

    private final Media.FrameProcessor mLocalProcessor = (vid, frame) -> dispatch(VideoSession.VideoType.LOCAL, vid, frame);
    private final Media.FrameProcessor mRemoteVideoProcessor = (vid, frame) -> dispatch(VideoSession.VideoType.REMOTE, vid, frame);
    private final Media.FrameProcessor mRemoteShareProcessor = (vid, frame) -> dispatch(VideoSession.VideoType.SHARE, vid, frame);
    private final Media.FrameProcessor mRemoteCursorProcessor = (vid, frame) -> dispatch(VideoSession.VideoType.SHARE, vid, frame);

    private VideoFrameDispatcher() {
        Media.setLocalProcessor(mLocalProcessor);
    }

    public static VideoFrameDispatcher getInstance() {
        return INSTANCE;
    }

    public void setDispatcherActionHelper(DispatcherActionHelper helper) {
        mActionHelper = helper;
    }

    public Media.FrameProcessor getRemoteVideoProcessor() {
        return mRemoteVideoProcessor;
    }

    public Media.FrameProcessor getRemoteShareProcessor() {
        return mRemoteShareProcessor;
    }

    public Media.FrameProcessor getRemoteCursorProcessor() {
        return mRemoteCursorProcessor;
    }

    /** The call whose frames are shown now. */
    public void setCurCid(int cid) {
        YLog.i(TAG, "setCurCid " + mCurCid + " -> " + cid);
        mCurCid = cid;
    }

    public int getCurCid() {
        return mCurCid;
    }

    /** A view shows session from now on; it gets the stream's last frame at once. */
    public void addVideoSession(VideoSession session) {
        mSessions.add(session);
        for (Map.Entry<VideoSession, VideoFrame> entry : mLastFrames.entrySet()) {
            if (matches(session, entry.getKey().getVideoType(), entry.getKey().getVid())) {
                deliver(session, entry.getValue());
            }
        }
    }

    public void removeVideoSession(VideoSession session) {
        mSessions.remove(session);
    }

    /** The calls are gone: the kept frames of received streams are dropped. */
    public void onRelease() {
        for (VideoSession key : mLastFrames.keySet()) {
            if (key.getVideoType() != VideoSession.VideoType.LOCAL) {
                mLastFrames.remove(key);
            }
        }
        mCurCid = -1;
    }

    /** The last local camera frame (null before the camera delivered one). */
    public VideoFrame getLastLocalFrame() {
        for (Map.Entry<VideoSession, VideoFrame> entry : mLastFrames.entrySet()) {
            if (entry.getKey().getVideoType() == VideoSession.VideoType.LOCAL) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void dispatch(VideoSession.VideoType type, int vid, VideoFrame frame) {
        if (type == VideoSession.VideoType.LOCAL) {
            mLastFrames.keySet().removeIf(key -> key.getVideoType() == VideoSession.VideoType.LOCAL);
        }
        mLastFrames.put(new VideoSession(type, vid), frame);
        for (VideoSession session : mSessions) {
            if (matches(session, type, vid)) {
                deliver(session, frame);
            }
        }
    }

    private boolean matches(VideoSession session, VideoSession.VideoType type, int vid) {
        if (session.getVideoType() != type) {
            return false;
        }
        if (type == VideoSession.VideoType.LOCAL) {
            return true;
        }
        boolean svc = mActionHelper != null && mActionHelper.supportSVC();
        return !svc && type == VideoSession.VideoType.REMOTE || session.getVid() == vid;
    }

    private void deliver(VideoSession session, VideoFrame frame) {
        VideoSink sink = session.getVideoSink();
        if (sink != null) {
            sink.onFrame(frame);
        }
    }
}
