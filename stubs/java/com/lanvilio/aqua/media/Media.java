package com.lanvilio.aqua.media;

import com.lanvilio.aqua.call.Call;
import com.lanvilio.aqua.call.types.CallInfoResponse;
import com.lanvilio.aqua.media.types.CallStats;
import com.lanvilio.aqua.media.types.ChannelStats;
import com.lanvilio.aqua.media.types.SubscribeItem;
import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.types.MemberInfo;

import org.lanvilio.webrtc.VideoFrame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native media core (aqua.media.Media): the local camera, microphone, speaker
 * and screen capture, the video the local user subscribes to, and the statistics of a call. There
 * is no camera or network here: a frame is a solid image of the stream's size (one colour per
 * video id), delivered once when a stream becomes visible (camera on, subscription made), an audio
 * dump is silence, and the statistics are worked out from the state of the call and of this core.
 */
public class Media {
    /** Takes the frames of one kind of stream; vid is the video id (-1 for the local camera). */
    public interface FrameProcessor {
        void onFrame(int vid, VideoFrame frame);
    }

    private static final int[] COLORS = {0xff3f6fb5, 0xff4f9a58, 0xffb5723f, 0xff8a4fb5, 0xff3fa3b5, 0xffb53f5a};
    private static final int LOCAL_COLOR = 0xff2e7d32;
    private static final int AUDIO_BITRATE = 48000;

    private static boolean sCameraInit;
    private static boolean sCameraMute;
    private static boolean sFrontCamera = true;
    private static int sCaptureWidth;
    private static int sCaptureHeight;
    private static String sSpeaker = "";
    private static boolean sAudioCapture;
    private static boolean sScreenCapture;
    private static boolean sVideoPortrait;
    private static int sAudioSource;
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static String sAudioDumpPath;
    private static long sAudioDumpStart;
    private static FrameProcessor sLocalProcessor;
    private static final Map<Integer, FrameProcessor[]> sRecvProcessors = new HashMap<>();
    private static final Map<Integer, Map<Integer, SubscribeItem>> sVideoSubscribes = new HashMap<>();
    private static final Map<Integer, Map<Integer, SubscribeItem>> sShareSubscribes = new HashMap<>();

    // ---------------------------------------------------------------- camera

    public static synchronized void initializeCamera(int width, int height) {
        sCameraInit = true;
        sCaptureWidth = width;
        sCaptureHeight = height;
        emitLocal();
    }

    public static synchronized void uninitializeCamera() {
        sCameraInit = false;
    }

    public static synchronized boolean isCameraInitialized() {
        return sCameraInit;
    }

    public static synchronized void setCaptureSize(int width, int height) {
        sCaptureWidth = width;
        sCaptureHeight = height;
        emitLocal();
    }

    public static synchronized void setCameraMute(boolean mute) {
        sCameraMute = mute;
        emitLocal();
    }

    public static synchronized boolean isCameraMute() {
        return sCameraMute;
    }

    /** Switches between the front and the back camera; false when the camera is not capturing. */
    public static synchronized boolean switchCamera() {
        if (!sCameraInit) {
            return false;
        }
        sFrontCamera = !sFrontCamera;
        emitLocal();
        return true;
    }

    public static synchronized boolean isFrontCamera() {
        return sFrontCamera;
    }

    /** Chooses the camera by id: "1" is the front camera, "0" the back one. */
    public static synchronized void setCurrentCamera(String cameraId) {
        sFrontCamera = "1".equals(cameraId);
    }

    public static synchronized void setLocalProcessor(FrameProcessor processor) {
        sLocalProcessor = processor;
        emitLocal();
    }

    private static void emitLocal() {
        if (sCameraInit && !sCameraMute && sLocalProcessor != null && sCaptureWidth > 0) {
            FrameProcessor processor = sLocalProcessor;
            VideoFrame frame = new VideoFrame(sCaptureWidth, sCaptureHeight, 0, LOCAL_COLOR, System.nanoTime());
            Meeting.postCore(() -> processor.onFrame(-1, frame));
        }
    }

    // ---------------------------------------------------------------- audio

    public static synchronized void setCurrentSpeaker(String speakerId) {
        sSpeaker = speakerId;
    }

    /** The microphone source the capture records from (an android.media.MediaRecorder.AudioSource). */
    public static synchronized void setAudioSource(int source) {
        sAudioSource = source;
    }

    public static synchronized void startAudioCapture() {
        sAudioCapture = true;
    }

    public static synchronized boolean isAudioCapturing() {
        return sAudioCapture;
    }

    /** Dumps the audio into the file until stopped: 16 kHz 16-bit mono PCM, silence here (no microphone). */
    public static synchronized void startAudioDump(String path) {
        sAudioDumpPath = path;
        sAudioDumpStart = System.currentTimeMillis();
    }

    public static synchronized void stopAudioDump() {
        if (sAudioDumpPath != null) {
            try (FileOutputStream out = new FileOutputStream(sAudioDumpPath)) {
                out.write(new byte[(int) (System.currentTimeMillis() - sAudioDumpStart) * 32]);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write the audio dump " + sAudioDumpPath, e);
            }
        }
        sAudioDumpPath = null;
    }

    /** The loudness of the local microphone in a talk, 0..100: 0 when it sends nothing. */
    public static int getMicEnergy(int talkId) {
        MemberInfo self = Meeting.getSelfInfo(talkId);
        boolean sending = self != null ? self.getAudioSendOn() : Call.isEstablished(talkId) && !Call.isMute(talkId);
        return sending && isAudioCapturing() ? 50 : 0;
    }

    // ---------------------------------------------------------------- screen

    public static synchronized void startScreenCapture(int width, int height) {
        sScreenCapture = true;
        sScreenWidth = width;
        sScreenHeight = height;
    }

    public static synchronized void stopScreenCapture() {
        sScreenCapture = false;
    }

    public static synchronized boolean isScreenCapturing() {
        return sScreenCapture;
    }

    /** Whether the screen is sent upright (portrait): the captured size turns to that side. */
    public static synchronized void setScreenPortrait(boolean portrait) {
        if (portrait != sScreenHeight > sScreenWidth) {
            int width = sScreenWidth;
            sScreenWidth = sScreenHeight;
            sScreenHeight = width;
        }
    }

    /** Whether the camera sends its video upright (portrait): the camera's size turned on its side. */
    public static synchronized void setVideoPortrait(boolean portrait) {
        sVideoPortrait = portrait;
    }

    // ---------------------------------------------------------------- received video

    /** The processors a talk's received video, share and cursor frames go to (null to stop). */
    public static synchronized void setRecvProcessors(int talkId, FrameProcessor video, FrameProcessor share,
                                                      FrameProcessor cursor) {
        if (video == null && share == null && cursor == null) {
            sRecvProcessors.remove(talkId);
            return;
        }
        sRecvProcessors.put(talkId, new FrameProcessor[]{video, share, cursor});
        emitSubscribed(talkId, false);
        emitSubscribed(talkId, true);
    }

    /**
     * Subscribes a talk to video (or share) streams at the given sizes and drops the removed
     * ones; the streams that are sent get a frame. With force the whole list is replaced.
     */
    public static synchronized void subscribe(int talkId, boolean share, List<SubscribeItem> add,
                                              List<Integer> remove, boolean force) {
        Map<Integer, Map<Integer, SubscribeItem>> all = share ? sShareSubscribes : sVideoSubscribes;
        Map<Integer, SubscribeItem> items = all.get(talkId);
        if (items == null || force) {
            items = new LinkedHashMap<>();
            all.put(talkId, items);
        }
        if (remove != null) {
            for (Integer vid : remove) {
                items.remove(vid);
            }
        }
        if (add != null) {
            for (SubscribeItem item : add) {
                items.put(item.getVid(), item);
            }
        }
        emitSubscribed(talkId, share);
    }

    /** What a talk's members send has changed: the subscribed streams that are sent get a frame. */
    public static synchronized void streamsChanged(int talkId) {
        emitSubscribed(talkId, false);
        emitSubscribed(talkId, true);
    }

    private static void emitSubscribed(int talkId, boolean share) {
        FrameProcessor[] processors = sRecvProcessors.get(talkId);
        Map<Integer, SubscribeItem> items = (share ? sShareSubscribes : sVideoSubscribes).get(talkId);
        FrameProcessor processor = processors == null ? null : processors[share ? 1 : 0];
        if (processor == null || items == null) {
            return;
        }
        for (SubscribeItem item : items.values()) {
            if (isSent(talkId, item.getVid(), share)) {
                VideoFrame frame = new VideoFrame(item.getWidth(), item.getHeight(), 0,
                        COLORS[Math.abs(item.getVid()) % COLORS.length], System.nanoTime());
                int vid = item.getVid();
                Meeting.postCore(() -> processor.onFrame(vid, frame));
            }
        }
    }

    /** Whether the member (vid = user id; 0 is the other party of a P2P call) sends that stream. */
    private static boolean isSent(int talkId, int vid, boolean share) {
        if (Meeting.isInMeeting(talkId)) {
            for (MemberInfo member : Meeting.getOthers(talkId)) {
                if (member.getUserId() == vid) {
                    return share ? member.getShareSending() : member.getVideoSendOn();
                }
            }
            return false;
        }
        return vid == 0 && (share ? Call.isReceivingShare(talkId) : Call.isEstablished(talkId));
    }

    // ---------------------------------------------------------------- statistics

    /** The statistics of a meeting or call, from what is sent and received in it now. */
    public static synchronized CallStats getStatistic(int talkId) {
        CallStats stats = new CallStats();
        boolean meeting = Meeting.isInMeeting(talkId);
        MemberInfo self = meeting ? Meeting.getSelfInfo(talkId) : null;
        CallInfoResponse call = meeting ? null : Call.getCallInfo(talkId);
        boolean p2p = call != null && call.getBizCode() == Meeting.OK && Call.isEstablished(talkId);

        boolean videoSent = sCameraInit && !sCameraMute && (meeting ? self.getVideoSendOn() : p2p);
        stats.setSendVideo(sVideoPortrait ? video(-1, videoSent, sCaptureHeight, sCaptureWidth, 30)
                : video(-1, videoSent, sCaptureWidth, sCaptureHeight, 30));
        boolean audioSent = meeting ? self.getAudioSendOn() : p2p && !Call.isMute(talkId);
        stats.setSendAudio(audio(audioSent));
        boolean shareSent = sScreenCapture && (meeting ? self.getShareSending() : p2p);
        stats.setSendShare(video(-1, shareSent, sScreenWidth, sScreenHeight, 15));

        boolean audioRecv = false;
        ChannelStats recvShare = video(0, false, 0, 0, 0);
        Map<Integer, SubscribeItem> videos = sVideoSubscribes.get(talkId);
        Map<Integer, SubscribeItem> shares = sShareSubscribes.get(talkId);
        if (meeting) {
            for (MemberInfo member : Meeting.getOthers(talkId)) {
                audioRecv |= member.getAudioSendOn();
                SubscribeItem item = videos == null ? null : videos.get(member.getUserId());
                if (item != null && member.getVideoSendOn()) {
                    stats.getRecvVideos().add(video(member.getUserId(), true, item.getWidth(), item.getHeight(), 30));
                }
                if (member.getShareSending()) {
                    SubscribeItem share = shares == null ? null : shares.get(member.getUserId());
                    recvShare = share == null ? video(member.getUserId(), true, 1280, 720, 15)
                            : video(member.getUserId(), true, share.getWidth(), share.getHeight(), 15);
                }
            }
        } else if (p2p) {
            audioRecv = true;
            if (call.getData().getSupportVideo()) {
                stats.getRecvVideos().add(video(0, true, 640, 360, 30));
            }
            if (Call.isReceivingShare(talkId)) {
                recvShare = video(0, true, 1280, 720, 15);
            }
        }
        stats.setRecvAudio(audio(audioRecv));
        stats.setRecvShare(recvShare);
        stats.setRecvActiveVideo(stats.getRecvVideos().isEmpty() ? null : stats.getRecvVideos().get(0));
        return stats;
    }

    private static ChannelStats video(int id, boolean enable, int width, int height, int fps) {
        ChannelStats stats = new ChannelStats();
        stats.setId(id);
        stats.setEnable(enable);
        if (enable) {
            stats.setWidth(width);
            stats.setHeight(height);
            stats.setFrameRate(fps);
            stats.setBitRate(width * height * fps / 10);
            stats.setCodec("H264");
            stats.setProfile("HIGH");
            stats.setRtt(40);
            stats.setJitter(5);
        }
        return stats;
    }

    private static ChannelStats audio(boolean enable) {
        ChannelStats stats = new ChannelStats();
        stats.setEnable(enable);
        if (enable) {
            stats.setBitRate(AUDIO_BITRATE);
            stats.setCodec("OPUS");
            stats.setJitter(5);
            stats.setDelay(40);
            stats.setMos(42);
        }
        return stats;
    }
}
