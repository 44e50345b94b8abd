package com.lanvilio.aqua.call;

import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.aqua.media.Media;
import com.lanvilio.aqua.meeting.Meeting;

/**
 * Stand-in for the other party of a P2P call (the native call core's far side): one process
 * holds one user, so a run or a test plays the caller or callee through these calls, which reach
 * the local user's calls through the same observers as the network would.
 */
public class CallFarSide {
    private static int sNextUuid = 1;

    /** Someone calls the local user: the call rings here; returns its talk id. */
    public static int call(String number, String displayName, boolean video) {
        synchronized (Call.class) {
            Call.Talk talk = Call.newTalk(number, displayName, CallDirection.Incoming, video);
            Call.ring(talk);
            return talk.id;
        }
    }

    /**
     * Someone calls the local user, announced by a push only: the call rings once the app takes
     * it with Call.makeApnsCall(uuid); returns that uuid.
     */
    public static String push(String number, String displayName, boolean video) {
        synchronized (Call.class) {
            Call.Talk talk = Call.newTalk(number, displayName, CallDirection.Incoming, video);
            String uuid = "apns-" + (sNextUuid++);
            Call.sAnnounced.put(uuid, talk);
            return uuid;
        }
    }

    /** The far end answers the local user's outgoing call. */
    public static void answer(int talkId) {
        synchronized (Call.class) {
            Call.Talk talk = Call.sTalks.get(talkId);
            if (talk == null || talk.state != Call.State.RINGBACK) {
                throw new IllegalStateException("no outgoing call ringing: " + talkId);
            }
            Call.establish(talk);
        }
    }

    /** The far end declines the local user's outgoing call. */
    public static void refuse(int talkId) {
        synchronized (Call.class) {
            Call.Talk talk = Call.sTalks.get(talkId);
            if (talk == null || talk.state != Call.State.RINGBACK) {
                throw new IllegalStateException("no outgoing call ringing: " + talkId);
            }
            Call.finish(talk, Call.FINISH_REFUSED);
        }
    }

    /** The far end hangs up (or cancels an incoming call before it is answered). */
    public static void hangup(int talkId) {
        synchronized (Call.class) {
            Call.Talk talk = Call.sTalks.get(talkId);
            if (talk == null) {
                throw new IllegalStateException("no call " + talkId);
            }
            Call.finish(talk, Call.FINISH_REMOTE);
        }
    }

    /** The far end starts or stops sharing its screen in an established call. */
    public static void share(int talkId, boolean on) {
        synchronized (Call.class) {
            Call.Talk talk = Call.sTalks.get(talkId);
            if (talk == null || talk.state != Call.State.ESTABLISHED || talk.shareReceiving == on) {
                return;
            }
            if (on && talk.shareSending) {
                talk.shareSending = false;
                Call.postEvent(o -> o.onShareSendStop(talkId));
            }
            talk.shareReceiving = on;
            Meeting.postCore(() -> Media.streamsChanged(talkId));
            if (on) {
                Call.postEvent(o -> o.onShareRecvStart(talkId));
            } else {
                Call.postEvent(o -> o.onShareRecvStop(talkId));
            }
        }
    }
}
