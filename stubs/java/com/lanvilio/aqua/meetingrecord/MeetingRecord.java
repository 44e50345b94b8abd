package com.lanvilio.aqua.meetingrecord;

import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.callbacks.MeetingBizCodeCallback;
import com.lanvilio.aqua.meeting.types.MeetingData;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.aqua.meetingrecord.delegates.MeetingRecordObserver;
import com.lanvilio.aqua.meetingrecord.types.PolymericRecordState;
import com.lanvilio.aqua.meetingrecord.types.RecordInfo;
import com.lanvilio.aqua.meetingrecord.types.RecordStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native record core (aqua.meetingrecord.MeetingRecord): the cloud recording of
 * each meeting, started, paused, resumed and stopped by a host (or started by the meeting's
 * server, as the app's backend asks). Every change is told to the observers for each of the local
 * user's talks in that meeting, and the other members get the "this meeting is recorded" notice
 * while it runs.
 */
public class MeetingRecord {
    private static final List<MeetingRecordObserver> sObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, RecordInfo> sRecords = new HashMap<>();
    private static int sNextRecordId = 1;

    public static void addObserver(MeetingRecordObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeObserver(MeetingRecordObserver observer) {
        sObservers.remove(observer);
    }

    public static synchronized RecordStatus getCloudRecordStatus(int talkId) {
        MeetingData data = Meeting.getMeetingData(talkId);
        RecordInfo info = data == null ? null : sRecords.get(data.getMeetingId());
        if (info == null) {
            // a meeting not recorded yet can be (STOP); INVALID only outside a meeting
            return data == null ? RecordStatus.INVALID : RecordStatus.STOP;
        }
        return info.getStatus();
    }

    public static void startCloudRecord(int talkId, MeetingBizCodeCallback cb) {
        setStatus(talkId, RecordStatus.START, cb);
    }

    public static void pauseCloudRecord(int talkId, MeetingBizCodeCallback cb) {
        setStatus(talkId, RecordStatus.PAUSE, cb);
    }

    public static void resumeCloudRecord(int talkId, MeetingBizCodeCallback cb) {
        setStatus(talkId, RecordStatus.START, cb);
    }

    public static void stopCloudRecord(int talkId, MeetingBizCodeCallback cb) {
        setStatus(talkId, RecordStatus.STOP, cb);
    }

    /** Only a host or co-host records; pause and resume need a recording that runs. */
    private static synchronized void setStatus(int talkId, RecordStatus status, MeetingBizCodeCallback cb) {
        MemberInfo self = Meeting.getSelfInfo(talkId);
        int bizCode = Meeting.OK;
        if (self == null) {
            bizCode = Meeting.ERR_NOT_IN_MEETING;
        } else if (self.getRole() != MemberRole.HOST && self.getRole() != MemberRole.CO_HOST) {
            bizCode = Meeting.ERR_NO_PERMISSION;
        }
        if (bizCode == Meeting.OK) {
            String meetingId = Meeting.getMeetingData(talkId).getMeetingId();
            RecordInfo info = sRecords.get(meetingId);
            RecordStatus current = info == null ? RecordStatus.INVALID : info.getStatus();
            boolean running = current == RecordStatus.START || current == RecordStatus.PAUSE;
            if ((status == RecordStatus.PAUSE || status == RecordStatus.STOP) && !running) {
                bizCode = Meeting.ERR_NOT_FOUND;
            } else if (status != current) {
                if (info == null || current == RecordStatus.STOP) {
                    info = newRecord(meetingId);
                }
                info.setStatus(status);
                report(talkId, info, self.getUserId());
            }
        }
        int result = bizCode;
        Meeting.postCore(() -> cb.onMeetingBizCodeCallback(result, result == Meeting.OK ? "" : "bizcode " + result));
    }

    /** The meeting's server starts its recording; every local talk in it (talkIds) hears of it. */
    public static synchronized void startByServer(String meetingId, List<Integer> talkIds) {
        RecordInfo info = sRecords.get(meetingId);
        if (info == null || info.getStatus() == RecordStatus.STOP) {
            info = newRecord(meetingId);
        }
        info.setStatus(RecordStatus.START);
        for (int talkId : talkIds) {
            Meeting.setRecordNotify(talkId, true);
        }
        if (!talkIds.isEmpty()) {
            report(talkIds.get(0), info, 0);
        }
    }

    private static RecordInfo newRecord(String meetingId) {
        RecordInfo info = new RecordInfo();
        info.setRecordId("r" + (sNextRecordId++));
        info.setStartTime(System.currentTimeMillis());
        sRecords.put(meetingId, info);
        return info;
    }

    private static void report(int talkId, RecordInfo info, int operator) {
        RecordInfo copy = new RecordInfo();
        copy.setRecordId(info.getRecordId());
        copy.setStatus(info.getStatus());
        copy.setStartTime(info.getStartTime());
        PolymericRecordState state = new PolymericRecordState();
        state.setStatus(info.getStatus());
        state.setOperatorUserId(operator);
        for (int id : Meeting.getTalksOf(talkId)) {
            if (id != talkId) {
                Meeting.setRecordNotify(id, info.getStatus() == RecordStatus.START);
            }
            Meeting.postCore(() -> {
                for (MeetingRecordObserver observer : sObservers) {
                    observer.onCloudRecordStateChanged(id, copy);
                    observer.onPolymericRecordStateChanged(id, state, Meeting.OK, "");
                }
            });
        }
    }
}
