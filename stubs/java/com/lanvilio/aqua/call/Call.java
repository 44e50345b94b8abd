package com.lanvilio.aqua.call;

import android.text.TextUtils;

import com.lanvilio.aqua.call.callbacks.CallBizCodeCallback;
import com.lanvilio.aqua.call.delegates.CallEventObserver;
import com.lanvilio.aqua.call.delegates.CallIncomingObserver;
import com.lanvilio.aqua.call.delegates.CallStateObserver;
import com.lanvilio.aqua.call.types.CallInfo;
import com.lanvilio.aqua.call.types.CallInfoResponse;
import com.lanvilio.aqua.call.types.CallType;
import com.lanvilio.aqua.call.types.FinishInfo;
import com.lanvilio.aqua.call.types.TalkIdResponse;
import com.lanvilio.aqua.callhistory.CallHistory;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.CallStatus;
import com.lanvilio.aqua.callhistory.types.TeamsCallRecordInfo;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.aqua.media.Media;
import com.lanvilio.aqua.meeting.Meeting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native P2P call core (aqua.call.Call): the local user's one-to-one calls, kept
 * in memory. An outgoing call connects and rings the far end until {@link CallFarSide} answers,
 * refuses or hangs up; an incoming call is started by CallFarSide and rings here until it is
 * answered or hung up. Each step is told to the observers, posted to the core's thread (the main
 * looper), never inside the call that caused it.
 * <p>
 * Biz codes: 900200 success, 902401 no number to call, 902403 the far end refused, 902404 ended
 * here, 902410 no such call (or not in a state that allows it), 902421 ended by the far end.
 */
public class Call {
    public static final int OK = 900200;
    public static final int ERR_NO_NUMBER = 902401;
    public static final int FINISH_REFUSED = 902403;
    public static final int FINISH_LOCAL = 902404;
    public static final int ERR_NO_CALL = 902410;
    public static final int FINISH_REMOTE = 902421;

    enum State {
        CONNECTING, RINGBACK, RINGING, ESTABLISHED, FINISHED
    }

    /** One P2P call. */
    static final class Talk {
        int id;
        String number;
        String displayName;
        CallDirection direction;
        CallType type = CallType.SIP;
        boolean video;
        State state;
        boolean muted;
        boolean videoOff;
        boolean shareSending;
        boolean shareReceiving;
        long startTime;
        long establishedTime;
        int recordId;
    }

    static final Map<Integer, Talk> sTalks = new LinkedHashMap<>();
    static final Map<String, Talk> sAnnounced = new LinkedHashMap<>();
    private static final List<CallStateObserver> sStateObservers = new CopyOnWriteArrayList<>();
    private static final List<CallEventObserver> sEventObservers = new CopyOnWriteArrayList<>();
    private static final List<CallIncomingObserver> sIncomingObservers = new CopyOnWriteArrayList<>();

    public static void addStateObserver(CallStateObserver observer) {
        if (!sStateObservers.contains(observer)) {
            sStateObservers.add(observer);
        }
    }

    public static void removeStateObserver(CallStateObserver observer) {
        sStateObservers.remove(observer);
    }

    public static void addEventObserver(CallEventObserver observer) {
        if (!sEventObservers.contains(observer)) {
            sEventObservers.add(observer);
        }
    }

    public static void removeEventObserver(CallEventObserver observer) {
        sEventObservers.remove(observer);
    }

    public static void addIncomingObserver(CallIncomingObserver observer) {
        if (!sIncomingObservers.contains(observer)) {
            sIncomingObservers.add(observer);
        }
    }

    interface StateCall {
        void call(CallStateObserver observer);
    }

    static void postState(StateCall call) {
        Meeting.postCore(() -> {
            for (CallStateObserver observer : sStateObservers) {
                call.call(observer);
            }
        });
    }

    interface EventCall {
        void call(CallEventObserver observer);
    }

    static void postEvent(EventCall call) {
        Meeting.postCore(() -> {
            for (CallEventObserver observer : sEventObservers) {
                call.call(observer);
            }
        });
    }

    static Talk newTalk(String number, String displayName, CallDirection direction, boolean video) {
        Talk talk = new Talk();
        talk.id = Meeting.newTalkId();
        talk.number = number;
        talk.displayName = TextUtils.isEmpty(displayName) ? number : displayName;
        talk.direction = direction;
        talk.video = video;
        talk.startTime = System.currentTimeMillis();
        return talk;
    }

    /** An outgoing call to number: connecting, then the far end rings. */
    public static synchronized TalkIdResponse makeCall(String number) {
        return dial(number, CallType.SIP);
    }

    public static synchronized TalkIdResponse makeCallByUri(String uri) {
        return dial(uri, CallType.SIP);
    }

    /** Joins a Teams meeting by its link: it connects without ringing. */
    public static synchronized TalkIdResponse makeTeamsCall(String url) {
        TalkIdResponse response = dial(url, CallType.TEAMS);
        if (response.getBizCode() == OK) {
            Talk talk = sTalks.get(response.getData());
            talk.state = State.ESTABLISHED;
            talk.establishedTime = System.currentTimeMillis();
            int id = talk.id;
            postState(o -> o.onEstablished(id));
        }
        return response;
    }

    private static TalkIdResponse dial(String number, CallType type) {
        TalkIdResponse response = new TalkIdResponse();
        if (TextUtils.isEmpty(number)) {
            response.setBizCode(ERR_NO_NUMBER);
            response.setMessage("bizcode " + ERR_NO_NUMBER);
            return response;
        }
        Talk talk = newTalk(number, null, CallDirection.Outgoing, true);
        talk.type = type;
        talk.state = State.RINGBACK;
        sTalks.put(talk.id, talk);
        record(talk, CallStatus.Talking);
        int id = talk.id;
        postState(o -> o.onConnecting(id));
        if (type != CallType.TEAMS) {
            postState(o -> o.onRingback(id));
        }
        response.setBizCode(OK);
        response.setMessage("");
        response.setData(talk.id);
        return response;
    }

    /** Takes an incoming call announced by a push (uuid): it rings here. */
    public static synchronized TalkIdResponse makeApnsCall(String uuid) {
        TalkIdResponse response = new TalkIdResponse();
        Talk talk = sAnnounced.remove(uuid);
        if (talk == null) {
            response.setBizCode(ERR_NO_CALL);
            response.setMessage("bizcode " + ERR_NO_CALL);
            return response;
        }
        talk.type = CallType.APNS;
        ring(talk);
        response.setBizCode(OK);
        response.setMessage("");
        response.setData(talk.id);
        return response;
    }

    static void ring(Talk talk) {
        talk.state = State.RINGING;
        sTalks.put(talk.id, talk);
        record(talk, CallStatus.Talking);
        int id = talk.id;
        Meeting.postCore(() -> {
            for (CallIncomingObserver observer : sIncomingObservers) {
                observer.onPreRing(id);
                observer.onRing(id);
            }
        });
        postState(o -> o.onRing(id));
    }

    /** Answers a ringing incoming call, with or without sending video. */
    public static synchronized void answer(int talkId, boolean video, CallBizCodeCallback cb) {
        Talk talk = sTalks.get(talkId);
        if (talk == null || talk.state != State.RINGING) {
            reply(cb, ERR_NO_CALL);
            return;
        }
        talk.video = video;
        talk.videoOff = !video;
        establish(talk);
        reply(cb, OK);
    }

    static void establish(Talk talk) {
        talk.state = State.ESTABLISHED;
        talk.establishedTime = System.currentTimeMillis();
        int id = talk.id;
        postState(o -> o.onEstablished(id));
        Meeting.postCore(() -> Media.streamsChanged(id));
    }

    /** Ends a call in any state here; reason is the cause text sent to the far end. */
    public static synchronized void hangup(int talkId, String reason, CallBizCodeCallback cb) {
        Talk talk = sTalks.get(talkId);
        if (talk == null) {
            reply(cb, ERR_NO_CALL);
            return;
        }
        finish(talk, FINISH_LOCAL);
        reply(cb, OK);
    }

    static void finish(Talk talk, int bizCode) {
        boolean established = talk.state == State.ESTABLISHED;
        talk.state = State.FINISHED;
        sTalks.remove(talk.id);
        if (talk.type == CallType.TEAMS) {
            if (established) {
                TeamsCallRecordInfo teams = new TeamsCallRecordInfo();
                teams.setRemoteNumber(talk.number);
                teams.setRemoteDisplayName(talk.displayName);
                teams.setEstablishedTime(talk.establishedTime);
                CallHistory.addTeamsCallRecord(teams);
            }
        } else if (established) {
            record(talk, CallStatus.Answered);
        } else if (talk.direction == CallDirection.Incoming && bizCode == FINISH_REMOTE) {
            record(talk, CallStatus.Missed);
        } else {
            record(talk, CallStatus.Refused);
        }
        FinishInfo info = new FinishInfo();
        info.setBizCode(bizCode);
        info.setMessage("bizcode " + bizCode);
        int id = talk.id;
        postState(o -> o.onFinished(id, info));
    }

    /**
     * Writes the call into the core's call log: a new record (Talking) while it goes on, then its
     * outcome: Answered once talked, Missed when an incoming call was given up by the caller,
     * Refused when it was declined or not taken. Teams meetings go to the log of Teams meetings.
     */
    private static void record(Talk talk, CallStatus status) {
        if (talk.type == CallType.TEAMS) {
            return;
        }
        CallRecordInfo record = new CallRecordInfo();
        record.setRemoteDisplayName(talk.displayName);
        record.setRemoteNumber(talk.number);
        record.setInviteUri(talk.number);
        record.setDomain("");
        record.setDirection(talk.direction);
        record.setStatus(status);
        record.setBeginTime(talk.startTime);
        record.setEstablishedTime(talk.establishedTime);
        record.setEndTime(talk.state == State.FINISHED ? System.currentTimeMillis() : 0);
        if (talk.recordId == 0) {
            talk.recordId = CallHistory.addCallRecord(record);
        } else {
            record.setRecordId(talk.recordId);
            CallHistory.updateCallRecord(record);
        }
    }

    public static synchronized void mute(int talkId, boolean mute, CallBizCodeCallback cb) {
        Talk talk = sTalks.get(talkId);
        if (talk != null) {
            talk.muted = mute;
        }
        reply(cb, talk == null ? ERR_NO_CALL : OK);
    }

    public static synchronized boolean isMute(int talkId) {
        Talk talk = sTalks.get(talkId);
        return talk != null && talk.muted;
    }

    public static synchronized void setVideoOff(int talkId, boolean off, CallBizCodeCallback cb) {
        Talk talk = sTalks.get(talkId);
        if (talk != null) {
            talk.videoOff = off;
        }
        reply(cb, talk == null ? ERR_NO_CALL : OK);
    }

    /** Shares the screen in an established call; the far end's share, if any, stops. */
    public static synchronized void startShare(int talkId, CallBizCodeCallback cb) {
        Talk talk = sTalks.get(talkId);
        if (talk == null || talk.state != State.ESTABLISHED) {
            reply(cb, ERR_NO_CALL);
            return;
        }
        if (talk.shareReceiving) {
            talk.shareReceiving = false;
            postEvent(o -> o.onShareRecvStop(talkId));
        }
        if (!talk.shareSending) {
            talk.shareSending = true;
            postEvent(o -> o.onShareSendStart(talkId));
        }
        reply(cb, OK);
    }

    public static synchronized void stopShare(int talkId, CallBizCodeCallback cb) {
        Talk talk = sTalks.get(talkId);
        if (talk == null) {
            reply(cb, ERR_NO_CALL);
            return;
        }
        if (talk.shareSending) {
            talk.shareSending = false;
            postEvent(o -> o.onShareSendStop(talkId));
        }
        reply(cb, OK);
    }

    public static synchronized boolean isReceivingShare(int talkId) {
        Talk talk = sTalks.get(talkId);
        return talk != null && talk.shareReceiving;
    }

    /** Whether the call is in progress here (for the media core): video sent, video received. */
    public static synchronized boolean isEstablished(int talkId) {
        Talk talk = sTalks.get(talkId);
        return talk != null && talk.state == State.ESTABLISHED;
    }

    public static synchronized CallInfoResponse getCallInfo(int talkId) {
        CallInfoResponse response = new CallInfoResponse();
        Talk talk = sTalks.get(talkId);
        if (talk == null) {
            response.setBizCode(ERR_NO_CALL);
            response.setMessage("bizcode " + ERR_NO_CALL);
            return response;
        }
        CallInfo info = new CallInfo();
        info.setTalkId(talk.id);
        info.setDirection(talk.direction);
        info.setCallType(talk.type);
        info.setSupportAudio(true);
        info.setSupportVideo(talk.video);
        info.setSupportShare(true);
        info.setSupportCoop(false);
        info.setNumber(talk.number);
        info.setServer("");
        info.setDisplayName(talk.displayName);
        info.setUserAgent("aqua-stand-in");
        info.setStartTimestamp(talk.establishedTime != 0 ? talk.establishedTime : talk.startTime);
        response.setBizCode(OK);
        response.setMessage("");
        response.setData(info);
        return response;
    }

    private static void reply(CallBizCodeCallback cb, int bizCode) {
        if (cb != null) {
            Meeting.postCore(() -> cb.onCallBizCodeCallback(bizCode, bizCode == OK ? "" : "bizcode " + bizCode));
        }
    }
}
