package com.lanvilio.aqua.meetingupgrade;

import com.lanvilio.aqua.call.Call;
import com.lanvilio.aqua.call.types.CallInfoResponse;
import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MediaConfig;
import com.lanvilio.aqua.meeting.types.MeetingI32Response;
import com.lanvilio.aqua.meetingupgrade.delegates.MeetingUpgradeObserver;
import com.lanvilio.aqua.meetingupgrade.types.UpgradeInt32Response;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native meeting-upgrade core (aqua.meetingupgrade.MeetingUpgrade): turns a P2P
 * call into a meeting. The local side starts a meeting and the far end is asked to join it
 * (played by the far side, which joins it as a member), which ends the P2P call; a call whose far
 * end started the meeting joins it and is then moved over with setUpgradedMeeting, which ends it too.
 */
public class MeetingUpgrade {
    private static final List<MeetingUpgradeObserver> sObservers = new CopyOnWriteArrayList<>();

    public static void addObserver(MeetingUpgradeObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeObserver(MeetingUpgradeObserver observer) {
        sObservers.remove(observer);
    }

    /**
     * Starts a meeting from an established call, titled displayName (the local member keeps the
     * account's name); the far end joins it and the call ends; returns the meeting's talk id.
     */
    public static UpgradeInt32Response upgradeMeeting(int phoneTalkId, String displayName,
                                                      com.lanvilio.aqua.meetingupgrade.types.MediaConfig config) {
        UpgradeInt32Response response = new UpgradeInt32Response();
        CallInfoResponse call = Call.getCallInfo(phoneTalkId);
        if (call.getBizCode() != Meeting.OK || !Call.isEstablished(phoneTalkId)) {
            response.setBizCode(Call.ERR_NO_CALL);
            response.setMessage("bizcode " + Call.ERR_NO_CALL);
            return response;
        }
        MediaConfig media = new MediaConfig();
        media.setAudioDeviceOn(config.getAudioDeviceOn());
        media.setAudioSendOn(config.getAudioSendOn());
        media.setVideoDeviceOn(config.getVideoDeviceOn());
        media.setVideoSendOn(config.getVideoSendOn());
        MeetingI32Response meeting = Meeting.meetingNow(displayName, media, null);
        int meetingTalkId = meeting.getData();
        MeetingFarSide.join(MeetingFarSide.getNumber(meetingTalkId), call.getData().getDisplayName());
        setUpgradedMeeting(phoneTalkId, meetingTalkId);
        response.setBizCode(Meeting.OK);
        response.setMessage("");
        response.setData(meetingTalkId);
        return response;
    }

    /** The far end of a call started a meeting and asks the local user to join it. */
    public static void farSideUpgrade(int phoneTalkId, String meetingNumber, String meetingPassword) {
        Meeting.postCore(() -> {
            for (MeetingUpgradeObserver observer : sObservers) {
                observer.onUpgradeMeeting(phoneTalkId, meetingNumber, meetingPassword);
            }
        });
    }

    /** The call has moved into the meeting it joined: the P2P call ends. */
    public static Result setUpgradedMeeting(int phoneTalkId, int meetingTalkId) {
        Result result = new Result();
        boolean ok = Meeting.isInMeeting(meetingTalkId) && Call.getCallInfo(phoneTalkId).getBizCode() == Meeting.OK;
        int bizCode = ok ? Meeting.OK : Call.ERR_NO_CALL;
        result.setBizCode(bizCode);
        result.setMessage(ok ? "" : "bizcode " + bizCode);
        if (ok) {
            Call.hangup(phoneTalkId, "upgraded", null);
        }
        Meeting.postCore(() -> {
            for (MeetingUpgradeObserver observer : sObservers) {
                observer.onUpgradeFinished(phoneTalkId, meetingTalkId, bizCode, "");
            }
        });
        return result;
    }
}
