package com.lanvilio.aqua.meeting;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.aqua.callhistory.CallHistory;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.CallStatus;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.aqua.grandaccount.GrandAccount;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfo;
import com.lanvilio.aqua.media.Media;
import com.lanvilio.aqua.meeting.callbacks.MeetingBizCodeCallback;
import com.lanvilio.aqua.meeting.callbacks.MeetingChatMessageCallback;
import com.lanvilio.aqua.meeting.callbacks.MeetingCredentialInfoCallback;
import com.lanvilio.aqua.meeting.callbacks.MeetingCredentialInfoCallbackEx;
import com.lanvilio.aqua.meeting.callbacks.MeetingMeetingStaticInfoCallback;
import com.lanvilio.aqua.meeting.delegates.MeetingEventObserver;
import com.lanvilio.aqua.meeting.delegates.MeetingInviteObserver;
import com.lanvilio.aqua.meeting.delegates.MeetingStateObserver;
import com.lanvilio.aqua.meeting.types.ApprovalInfo;
import com.lanvilio.aqua.meeting.types.Barrage;
import com.lanvilio.aqua.meeting.types.ChatMessage;
import com.lanvilio.aqua.meeting.types.ChatMessageState;
import com.lanvilio.aqua.meeting.types.ChatPermission;
import com.lanvilio.aqua.meeting.types.CredentialInfo;
import com.lanvilio.aqua.meeting.types.EndpointType;
import com.lanvilio.aqua.meeting.types.InviteInfo;
import com.lanvilio.aqua.meeting.types.MediaConfig;
import com.lanvilio.aqua.meeting.types.MeetingConfig;
import com.lanvilio.aqua.meeting.types.MeetingData;
import com.lanvilio.aqua.meeting.types.MeetingI32Response;
import com.lanvilio.aqua.meeting.types.MeetingInvite;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MeetingStaticInfo;
import com.lanvilio.aqua.meeting.types.MeetingType;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberListType;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.aqua.meeting.types.QAAnswer;
import com.lanvilio.aqua.meeting.types.QAEventType;
import com.lanvilio.aqua.meeting.types.QAQuestion;
import com.lanvilio.aqua.meeting.types.RtmpState;
import com.lanvilio.aqua.meeting.types.SharePermission;
import com.lanvilio.aqua.meeting.types.SpeakMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native meeting core (aqua.meeting.Meeting): a meeting store kept in memory.
 * A meeting has a number, a password, a title, settings and members; the local user takes part
 * through talks (talk id = the call id the SDK hands out), other members are played through
 * {@link MeetingFarSide}. Every change is reported to the registered observers, posted to the main
 * looper (this module's core thread), never inside the call that caused it: a call that starts a
 * talk returns its id first, as the native core does while the network is still connecting, so the
 * SDK can register the talk's handlers before its first events arrive.
 * <p>
 * Biz codes: 900200 success, 901301 no such meeting or credential, 901305 the talk is not in a
 * meeting, 901306 the member's role does not allow it, 901309 wrong password, 901313 the meeting
 * is locked, 901318 the host ended the meeting, 901319 the host removed the member, 901354 the
 * meeting waits for its host (a join is refused until the host is in it; the SDK retries).
 */
public class Meeting {
    public static final int OK = 900200;
    public static final int ERR_NOT_FOUND = 901301;
    public static final int ERR_NOT_IN_MEETING = 901305;
    public static final int ERR_NO_PERMISSION = 901306;
    public static final int ERR_PASSWORD = 901309;
    public static final int ERR_LOCKED = 901313;
    public static final int ERR_ENDED_BY_HOST = 901318;
    public static final int ERR_REMOVED = 901319;
    public static final int ERR_WAITING_HOST = 901354;
    /** How long a member waiting for the host waits before joining again. */
    static final int WAITING_HOST_RETRY_MS = 3000;

    private static final Handler sCore = new Handler(Looper.getMainLooper());
    private static int sNextTalkId = 1;
    private static int sNextNumber = 80001;
    private static int sNextId = 1;

    static final Map<String, Room> sRooms = new LinkedHashMap<>();
    static final Map<String, Room> sCredentials = new LinkedHashMap<>();
    static final Map<Integer, Talk> sTalks = new LinkedHashMap<>();

    static final List<MeetingStateObserver> sStateObservers = new CopyOnWriteArrayList<>();
    static final List<MeetingEventObserver> sEventObservers = new CopyOnWriteArrayList<>();
    static final List<MeetingInviteObserver> sInviteObservers = new CopyOnWriteArrayList<>();

    /** One meeting. */
    static final class Room {
        String id;
        String number;
        String password;
        String title;
        String linkToken;
        MeetingType type = MeetingType.NORMAL;
        MeetingSetting setting = new MeetingSetting();
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final List<ChatMessage> chat = new ArrayList<>();
        final Map<String, QAQuestion> questions = new LinkedHashMap<>();
        final List<Integer> spotlight = new ArrayList<>();
        final List<InviteInfo> invited = new ArrayList<>();
        // not streamed yet: a host may start it
        RtmpState rtmp = RtmpState.STOP;
        String rtmpUrl;
        Barrage barrage;
        int nextUserId = 1;
        boolean ended;

        List<Talk> talks() {
            List<Talk> list = new ArrayList<>();
            for (Talk talk : sTalks.values()) {
                if (talk.room == this) {
                    list.add(talk);
                }
            }
            return list;
        }
    }

    /** One member of a meeting; talkId is 0 for a member played by the far side. */
    static final class Member {
        MemberInfo info = new MemberInfo();
        int talkId;
        int recordId;
        boolean speakAllowed;
        final Set<String> readMessages = new HashSet<>();
    }

    /** The local user's part in one meeting. */
    static final class Talk {
        int id;
        Room room;
        int userId;
        boolean recordNotify;
    }

    /** What a change is compared against. */
    static final class Snapshot {
        final Map<Integer, MemberInfo> members = new LinkedHashMap<>();
        MeetingSetting setting;
        List<Integer> spotlight;
        RtmpState rtmp;
        String title;
    }

    /** Posts to the core's thread (the main looper), after the current call has returned. */
    public static void postCore(Runnable runnable) {
        sCore.post(runnable);
    }

    /** Talk ids are shared with the P2P call module, so that no two calls have the same id. */
    public static synchronized int newTalkId() {
        return sNextTalkId++;
    }

    /** The name the local user shows when the caller gives none: the signed-in account's ("Me" when nobody is). */
    static String localName() {
        LoginUserInfo user = GrandAccount.getCurrentLoginInfo().getData();
        return user == null ? "Me" : user.getName();
    }

    // ---------------------------------------------------------------- observers

    public static void addStateObserver(MeetingStateObserver observer) {
        if (!sStateObservers.contains(observer)) {
            sStateObservers.add(observer);
        }
    }

    public static void removeStateObserver(MeetingStateObserver observer) {
        sStateObservers.remove(observer);
    }

    public static void addEventObserver(MeetingEventObserver observer) {
        if (!sEventObservers.contains(observer)) {
            sEventObservers.add(observer);
        }
    }

    public static void removeEventObserver(MeetingEventObserver observer) {
        sEventObservers.remove(observer);
    }

    public static void addInviteObserver(MeetingInviteObserver observer) {
        if (!sInviteObservers.contains(observer)) {
            sInviteObservers.add(observer);
        }
    }

    interface EventCall {
        void call(MeetingEventObserver observer);
    }

    static void postEvent(EventCall call) {
        postCore(() -> {
            for (MeetingEventObserver observer : sEventObservers) {
                call.call(observer);
            }
        });
    }

    static void postFinished(int talkId, int bizCode, String message) {
        postCore(() -> {
            for (MeetingStateObserver observer : sStateObservers) {
                observer.onFinished(talkId, bizCode, message);
            }
        });
    }

    private static void reply(MeetingBizCodeCallback cb, int bizCode) {
        if (cb != null) {
            postCore(() -> cb.onMeetingBizCodeCallback(bizCode, bizCode == OK ? "" : "bizcode " + bizCode));
        }
    }

    // ---------------------------------------------------------------- meetings and credentials

    static synchronized Room createRoom(String title, String password, MeetingType type) {
        Room room = new Room();
        room.id = "m" + (sNextId++);
        room.number = String.valueOf(sNextNumber++);
        room.password = password == null ? "" : password;
        room.title = title;
        room.type = type;
        room.linkToken = "tk" + room.id;
        sRooms.put(room.number, room);
        return room;
    }

    static String joinUrl(Room room) {
        return "https://meeting.invalid/j/" + room.number + "?tk=" + room.linkToken;
    }

    private static synchronized CredentialInfo issueCredential(Room room) {
        CredentialInfo info = new CredentialInfo();
        info.setMeetingNumber(room.number);
        info.setCredential("cred-" + room.id + "-" + (sNextId++));
        info.setCredentialQuery("number=" + room.number + "&tk=" + room.linkToken);
        info.setLocation("");
        sCredentials.put(info.getCredential(), room);
        return info;
    }

    /** 900200 when the meeting of number can be entered with password or link token tk. */
    private static synchronized int check(String number, String password, String tk) {
        Room room = sRooms.get(number);
        if (room == null || room.ended) {
            return ERR_NOT_FOUND;
        }
        if (!TextUtils.isEmpty(tk) && tk.equals(room.linkToken)) {
            return OK;
        }
        if (!TextUtils.isEmpty(room.password) && !room.password.equals(password)) {
            return ERR_PASSWORD;
        }
        return OK;
    }

    private static void credential(String number, String password, String tk, MeetingCredentialInfoCallbackEx cb) {
        int bizCode = check(number, password, tk);
        CredentialInfo info = bizCode == OK ? issueCredential(sRooms.get(number)) : null;
        postCore(() -> cb.onMeetingCredentialInfoCallbackEx(bizCode, bizCode == OK ? "" : "bizcode " + bizCode, "", info));
    }

    public static void getCredentialEx(String number, String password, MeetingCredentialInfoCallbackEx cb) {
        credential(number, password, null, cb);
    }

    public static void getCredentialWithTK(String number, String password, String tk, MeetingCredentialInfoCallbackEx cb) {
        credential(number, password, tk, cb);
    }

    /** The stand-in has no registration: an approval is not needed to enter. */
    public static void getCredentialWithApproval(String number, String password, ApprovalInfo approvalInfo,
                                                 MeetingCredentialInfoCallbackEx cb) {
        credential(number, password, null, cb);
    }

    /** query is "number=...&tk=..." (or "&pwd=..."), as in a credential's credentialQuery. */
    public static void getCredentialWithQueryParam(String query, MeetingCredentialInfoCallbackEx cb) {
        Uri uri = Uri.parse("q://q?" + query);
        credential(uri.getQueryParameter("number"), uri.getQueryParameter("pwd"), uri.getQueryParameter("tk"), cb);
    }

    public static void getCredentialWithQueryParamAndApproval(String query, ApprovalInfo approvalInfo,
                                                              MeetingCredentialInfoCallbackEx cb) {
        getCredentialWithQueryParam(query, cb);
    }

    /** url is a meeting link: .../j/NUMBER?tk=TOKEN. */
    public static void getCredentialByUrl(String url, MeetingCredentialInfoCallback cb) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String number = uri.getLastPathSegment();
        int bizCode = check(number, uri.getQueryParameter("pwd"), uri.getQueryParameter("tk"));
        CredentialInfo info = bizCode == OK ? issueCredential(sRooms.get(number)) : null;
        postCore(() -> cb.onMeetingCredentialInfoCallback(bizCode, bizCode == OK ? "" : "bizcode " + bizCode, info));
    }

    public static void getStaticInfo(CredentialInfo credential, MeetingMeetingStaticInfoCallback cb) {
        MeetingStaticInfo info = null;
        synchronized (Meeting.class) {
            Room room = credential == null ? null : sCredentials.get(credential.getCredential());
            if (room != null) {
                info = new MeetingStaticInfo();
                info.setMeetingNumber(room.number);
                info.setTitle(room.title);
                info.setJoinUrl(joinUrl(room));
                info.setIntranetJoinUrl(joinUrl(room));
            }
        }
        MeetingStaticInfo result = info;
        int bizCode = info == null ? ERR_NOT_FOUND : OK;
        postCore(() -> cb.onMeetingMeetingStaticInfoCallback(bizCode, "", result));
    }

    /** Declines an invite: the inviter's pending invite is dropped. */
    public static void reject(CredentialInfo credential, String transId, MeetingBizCodeCallback cb) {
        synchronized (Meeting.class) {
            Room room = credential == null ? null : sRooms.get(credential.getMeetingNumber());
            reply(cb, room == null ? ERR_NOT_FOUND : OK);
            if (room != null) {
                MeetingFarSide.sPendingInvites.remove(transId);
            }
        }
    }

    /** Deletes a meeting that is not running (nobody is in it). */
    public static synchronized void delete(String meetingId, MeetingBizCodeCallback cb) {
        for (Room room : sRooms.values()) {
            if (room.id.equals(meetingId) && !room.ended) {
                if (!room.members.isEmpty()) {
                    reply(cb, ERR_NO_PERMISSION);
                    return;
                }
                room.ended = true;
                reply(cb, OK);
                return;
            }
        }
        reply(cb, ERR_NOT_FOUND);
    }

    public static MeetingI32Response meetingNow(String subject, MediaConfig config, List<InviteInfo> invites) {
        return meetingNow2(subject, config, invites, false);
    }

    /** Starts a meeting with a new number and password; the local user joins it as host. */
    public static synchronized MeetingI32Response meetingNow2(String subject, MediaConfig config, List<InviteInfo> invites,
                                                              boolean fromRedirect) {
        Room room = createRoom(subject, String.valueOf(100000 + (room0Seed() % 900000)), MeetingType.NORMAL);
        if (invites != null) {
            room.invited.addAll(invites);
        }
        MeetingI32Response response = new MeetingI32Response();
        response.setBizCode(OK);
        response.setMessage("");
        response.setData(enter(room, localName(), MemberRole.HOST, config));
        return response;
    }

    private static int room0Seed() {
        return (int) (System.nanoTime() & 0x7fffffff);
    }

    /** Joins with a credential from one of the getCredential calls. */
    public static synchronized MeetingI32Response join(CredentialInfo credential, MeetingConfig config) {
        MeetingI32Response response = new MeetingI32Response();
        Room room = credential == null ? null : sCredentials.get(credential.getCredential());
        int bizCode = OK;
        if (room == null || room.ended) {
            bizCode = ERR_NOT_FOUND;
        } else if (room.setting.getLocked()) {
            bizCode = ERR_LOCKED;
        }
        response.setBizCode(bizCode);
        response.setMessage(bizCode == OK ? "" : "bizcode " + bizCode);
        if (bizCode == OK && !room.setting.getAllowJoinBeforeHost() && !hasHost(room)) {
            // the talk connects, then the cloud sends it away until the host is in
            int talkId = newTalkId();
            response.setData(talkId);
            postCore(() -> {
                for (MeetingStateObserver observer : sStateObservers) {
                    observer.onConnecting(talkId);
                    observer.onFinishedByBeforeHost(talkId, ERR_WAITING_HOST, "bizcode " + ERR_WAITING_HOST, WAITING_HOST_RETRY_MS);
                }
            });
        } else if (bizCode == OK) {
            String name = config.getUser() == null || TextUtils.isEmpty(config.getUser().getDisplayName())
                    ? localName() : config.getUser().getDisplayName();
            response.setData(enter(room, name, MemberRole.ATTENDEE, config.getMedia()));
        }
        return response;
    }

    /** A new talk: connecting, the member enters (the lobby when it is on), connected. */
    private static int enter(Room room, String name, MemberRole role, MediaConfig config) {
        Talk talk = new Talk();
        talk.id = newTalkId();
        talk.room = room;
        sTalks.put(talk.id, talk);
        int talkId = talk.id;
        postCore(() -> {
            for (MeetingStateObserver observer : sStateObservers) {
                observer.onConnecting(talkId);
            }
        });
        Snapshot before = snapshot(room);
        Member member = addMember(room, name, role, EndpointType.MOBILE);
        member.talkId = talk.id;
        talk.userId = member.info.getUserId();
        record(room, member, false);
        if (config != null) {
            member.info.setAudioDeviceOn(config.getAudioDeviceOn());
            member.info.setAudioSendOn(config.getAudioSendOn() && !(room.setting.getMuteOnJoin() && role != MemberRole.HOST));
            member.info.setVideoDeviceOn(config.getVideoDeviceOn());
            member.info.setVideoSendOn(config.getVideoSendOn());
        }
        publish(room, before);
        postCore(() -> {
            for (MeetingStateObserver observer : sStateObservers) {
                observer.onConnected(talkId);
            }
        });
        return talk.id;
    }

    private static boolean hasHost(Room room) {
        for (Member member : room.members.values()) {
            if (member.info.getRole() == MemberRole.HOST) {
                return true;
            }
        }
        return false;
    }

    static Member addMember(Room room, String name, MemberRole role, EndpointType endpoint) {
        Member member = new Member();
        MemberInfo info = member.info;
        info.setUserId(room.nextUserId++);
        info.setDisplayName(name);
        info.setSubjectId("s" + info.getUserId() + "@" + room.id);
        info.setRole(role);
        info.setEndpointType(endpoint);
        info.setAudioDeviceOn(true);
        info.setVideoDeviceOn(true);
        info.setChatEnable(true);
        info.setPermRecord(role == MemberRole.HOST);
        info.setLocalRecordEnable(true);
        info.setJoinTime(System.currentTimeMillis());
        info.setInLobby(room.setting.getLobbyEnabled() && role != MemberRole.HOST);
        room.members.put(info.getUserId(), member);
        return member;
    }

    // ---------------------------------------------------------------- the change reports

    static Snapshot snapshot(Room room) {
        Snapshot snapshot = new Snapshot();
        for (Member member : room.members.values()) {
            snapshot.members.put(member.info.getUserId(), member.info.copy());
        }
        snapshot.setting = room.setting.copy();
        snapshot.spotlight = new ArrayList<>(room.spotlight);
        snapshot.rtmp = room.rtmp;
        snapshot.title = room.title;
        return snapshot;
    }

    static MemberListType listOf(MemberInfo info) {
        if (info.getInLobby()) {
            return MemberListType.LOBBY;
        }
        return MemberListType.INTERACTIVE;
    }

    static MemberInfo seenBy(MemberInfo info, Talk talk) {
        MemberInfo seen = info.copy();
        seen.setSelf(info.getUserId() == talk.userId);
        return seen;
    }

    private static List<MemberInfo> hands(Map<Integer, MemberInfo> members, Talk talk) {
        List<MemberInfo> list = new ArrayList<>();
        for (MemberInfo info : members.values()) {
            if (info.getHandingUp()) {
                list.add(seenBy(info, talk));
            }
        }
        return list;
    }

    private static List<Integer> sharers(Map<Integer, MemberInfo> members) {
        List<Integer> list = new ArrayList<>();
        for (MemberInfo info : members.values()) {
            if (info.getShareSending()) {
                list.add(info.getUserId());
            }
        }
        return list;
    }

    private static int count(Map<Integer, MemberInfo> members, MemberListType type) {
        int n = 0;
        for (MemberInfo info : members.values()) {
            if (listOf(info) == type) {
                n++;
            }
        }
        return n;
    }

    private static boolean sameMember(MemberInfo a, MemberInfo b) {
        return a.getRole() == b.getRole() && TextUtils.equals(a.getDisplayName(), b.getDisplayName())
                && a.getAudioSendOn() == b.getAudioSendOn() && a.getAudioDeviceOn() == b.getAudioDeviceOn()
                && a.getVideoSendOn() == b.getVideoSendOn() && a.getVideoDeviceOn() == b.getVideoDeviceOn()
                && a.getHandingUp() == b.getHandingUp() && a.getInLobby() == b.getInLobby()
                && a.getShareSending() == b.getShareSending() && a.getSpotLight() == b.getSpotLight()
                && a.getPermRecord() == b.getPermRecord() && a.getChatEnable() == b.getChatEnable();
    }

    private static boolean sameSetting(MeetingSetting a, MeetingSetting b) {
        return a.getLocked() == b.getLocked() && a.getLobbyEnabled() == b.getLobbyEnabled()
                && a.getLobbyAdmitColleague() == b.getLobbyAdmitColleague() && a.getLobbyAdmitInvitee() == b.getLobbyAdmitInvitee()
                && a.getSpeakMode() == b.getSpeakMode() && a.getMuteOnJoin() == b.getMuteOnJoin()
                && a.getSharePermission() == b.getSharePermission() && a.getAnnotationPermission() == b.getAnnotationPermission()
                && a.getAttendeeChatPermission() == b.getAttendeeChatPermission()
                && a.getAudienceChatPermission() == b.getAudienceChatPermission()
                && a.getAllowRenameSelf() == b.getAllowRenameSelf() && a.getShowAvatar() == b.getShowAvatar()
                && a.getQaEnabled() == b.getQaEnabled() && a.getQaAllowAnonymous() == b.getQaAllowAnonymous()
                && a.getWatermark() == b.getWatermark() && a.getMobileShareDisabled() == b.getMobileShareDisabled()
                && a.getAllowJoinBeforeHost() == b.getAllowJoinBeforeHost() && a.getVoteEnabled() == b.getVoteEnabled()
                && a.getDesignatedSharers().equals(b.getDesignatedSharers());
    }

    /**
     * Compares the meeting with before and reports every difference to each talk in the meeting:
     * members added, moved between lists, updated and deleted, the counts, the talk's own member,
     * hands, spotlight, sharers, settings, live stream and title.
     */
    static void publish(Room room, Snapshot before) {
        Snapshot after = snapshot(room);
        for (Talk talk : room.talks()) {
            int id = talk.id;
            postCore(() -> Media.streamsChanged(id));
            Map<MemberListType, List<MemberInfo>> added = new LinkedHashMap<>();
            Map<MemberListType, List<MemberInfo>> deleted = new LinkedHashMap<>();
            Map<MemberListType, List<MemberInfo>> oldUpdated = new LinkedHashMap<>();
            Map<MemberListType, List<MemberInfo>> newUpdated = new LinkedHashMap<>();
            for (MemberInfo old : before.members.values()) {
                MemberInfo now = after.members.get(old.getUserId());
                if (now == null) {
                    group(deleted, listOf(old)).add(seenBy(old, talk));
                } else if (listOf(now) != listOf(old)) {
                    group(deleted, listOf(old)).add(seenBy(old, talk));
                    group(added, listOf(now)).add(seenBy(now, talk));
                } else if (!sameMember(old, now)) {
                    group(oldUpdated, listOf(old)).add(seenBy(old, talk));
                    group(newUpdated, listOf(now)).add(seenBy(now, talk));
                }
            }
            for (MemberInfo now : after.members.values()) {
                if (!before.members.containsKey(now.getUserId())) {
                    group(added, listOf(now)).add(seenBy(now, talk));
                }
            }
            for (Map.Entry<MemberListType, List<MemberInfo>> entry : deleted.entrySet()) {
                postEvent(o -> o.onMembersDeleted(id, entry.getKey(), entry.getValue()));
            }
            for (Map.Entry<MemberListType, List<MemberInfo>> entry : added.entrySet()) {
                postEvent(o -> o.onMembersAdded(id, entry.getKey(), entry.getValue()));
            }
            for (Map.Entry<MemberListType, List<MemberInfo>> entry : newUpdated.entrySet()) {
                List<MemberInfo> olds = oldUpdated.get(entry.getKey());
                postEvent(o -> o.onMembersUpdated(id, entry.getKey(), olds, entry.getValue()));
            }
            for (MemberListType type : MemberListType.values()) {
                int oldCount = count(before.members, type);
                int newCount = count(after.members, type);
                if (oldCount != newCount) {
                    postEvent(o -> o.onMemberCountChanged(id, type, oldCount, newCount));
                }
            }
            MemberInfo oldSelf = before.members.get(talk.userId);
            MemberInfo newSelf = after.members.get(talk.userId);
            if (oldSelf != null && newSelf != null && !sameMember(oldSelf, newSelf)) {
                MemberInfo o1 = seenBy(oldSelf, talk);
                MemberInfo n1 = seenBy(newSelf, talk);
                postEvent(o -> o.onSelfInfoChanged(id, o1, n1));
            }
            List<MemberInfo> oldHands = hands(before.members, talk);
            List<MemberInfo> newHands = hands(after.members, talk);
            if (!ids(oldHands).equals(ids(newHands))) {
                postEvent(o -> o.onHandUpChanged(id, oldHands, newHands));
            }
            if (!before.spotlight.equals(after.spotlight)) {
                postEvent(o -> o.onSpotlightChanged(id, before.spotlight, after.spotlight));
            }
            List<Integer> oldSharers = sharers(before.members);
            List<Integer> newSharers = sharers(after.members);
            if (!oldSharers.equals(newSharers)) {
                postEvent(o -> o.onSharerChanged(id, oldSharers, newSharers));
                boolean wasSending = oldSharers.contains(talk.userId);
                boolean isSending = newSharers.contains(talk.userId);
                boolean wasRecv = !wasSending && !oldSharers.isEmpty();
                boolean isRecv = !isSending && !newSharers.isEmpty();
                if (wasSending && !isSending) {
                    postEvent(o -> o.onShareSendStop(id));
                }
                if (wasRecv && !isRecv) {
                    postEvent(o -> o.onShareRecvStop(id));
                }
                if (!wasSending && isSending) {
                    postEvent(o -> o.onShareSendStart(id));
                }
                if (!wasRecv && isRecv) {
                    postEvent(o -> o.onShareRecvStart(id));
                }
            }
            if (!sameSetting(before.setting, after.setting)) {
                postEvent(o -> o.onSettingChanged(id, before.setting, after.setting));
            }
            if (before.rtmp != after.rtmp) {
                postEvent(o -> o.onRtmpStateChanged(id, before.rtmp, after.rtmp));
            }
            if (!TextUtils.equals(before.title, after.title)) {
                MeetingData oldData = data(talk);
                oldData.setTitle(before.title);
                MeetingData newData = data(talk);
                postEvent(o -> o.onMeetingDataChanged(id, oldData, newData));
            }
        }
    }

    private static List<MemberInfo> group(Map<MemberListType, List<MemberInfo>> map, MemberListType type) {
        List<MemberInfo> list = map.get(type);
        if (list == null) {
            list = new ArrayList<>();
            map.put(type, list);
        }
        return list;
    }

    private static List<Integer> ids(List<MemberInfo> infos) {
        List<Integer> ids = new ArrayList<>();
        for (MemberInfo info : infos) {
            ids.add(info.getUserId());
        }
        return ids;
    }

    /** Takes member out of the meeting; a local member's talk ends with bizCode and goes into the call log. */
    static void removeMember(Room room, Member member, int bizCode) {
        room.members.remove(member.info.getUserId());
        room.spotlight.remove(Integer.valueOf(member.info.getUserId()));
        if (member.talkId != 0) {
            sTalks.remove(member.talkId);
            record(room, member, true);
            postFinished(member.talkId, bizCode, bizCode == OK ? "" : "bizcode " + bizCode);
        }
    }

    /** Writes the meeting the local member is in into the core's call log as it joins, and updates it as it ends, as the call core does its calls. */
    private static void record(Room room, Member member, boolean ended) {
        CallRecordInfo record = new CallRecordInfo();
        record.setRemoteDisplayName(room.title);
        record.setRemoteNumber(room.number);
        record.setInviteUri(room.number);
        record.setDomain("");
        record.setDirection(CallDirection.Outgoing);
        record.setStatus(CallStatus.Answered);
        record.setBeginTime(member.info.getJoinTime());
        record.setEstablishedTime(member.info.getJoinTime());
        record.setEndTime(ended ? System.currentTimeMillis() : 0);
        if (member.recordId == 0) {
            member.recordId = CallHistory.addCallRecord(record);
        } else {
            record.setRecordId(member.recordId);
            CallHistory.updateCallRecord(record);
        }
    }

    // ---------------------------------------------------------------- the talk's own member

    static Talk talk(int talkId) {
        return sTalks.get(talkId);
    }

    static Member self(Talk talk) {
        return talk.room.members.get(talk.userId);
    }

    static boolean isHost(Member member) {
        return member.info.getRole() == MemberRole.HOST || member.info.getRole() == MemberRole.CO_HOST;
    }

    interface Change {
        /** Changes the meeting; returns the biz code. */
        int apply(Talk talk, Member self);
    }

    /** Runs a change for the talk's member, reports it and answers cb. */
    static synchronized void change(int talkId, MeetingBizCodeCallback cb, boolean hostOnly, Change change) {
        Talk talk = talk(talkId);
        if (talk == null) {
            reply(cb, ERR_NOT_IN_MEETING);
            return;
        }
        Member self = self(talk);
        if (hostOnly && !isHost(self)) {
            reply(cb, ERR_NO_PERMISSION);
            return;
        }
        Room room = talk.room;
        Snapshot before = snapshot(room);
        int bizCode = change.apply(talk, self);
        publish(room, before);
        reply(cb, bizCode);
    }

    public static void leave(int talkId, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            removeMember(talk.room, self, OK);
            return OK;
        });
    }

    /** Ends the meeting for everyone (host or co-host). */
    public static void end(int talkId, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            Room room = talk.room;
            for (Member member : new ArrayList<>(room.members.values())) {
                removeMember(room, member, member == self ? OK : ERR_ENDED_BY_HOST);
            }
            room.ended = true;
            return OK;
        });
    }

    /**
     * Turns the local member's microphone send on or off. In hand-up mode an attendee may turn it
     * on only after the host let them speak, or with the token of a host's request.
     */
    public static void selfSetAudio(int talkId, boolean on, String token, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            if (on && talk.room.setting.getSpeakMode() == SpeakMode.HAND_UP && !isHost(self)
                    && !self.speakAllowed && TextUtils.isEmpty(token)) {
                return ERR_NO_PERMISSION;
            }
            self.info.setAudioSendOn(on);
            return OK;
        });
    }

    public static void selfSetVideo(int talkId, boolean on, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            self.info.setVideoSendOn(on);
            return OK;
        });
    }

    /** Whether the local microphone and camera exist and work (devices, not sending). */
    public static void selfSetDevice(int talkId, boolean audio, boolean on, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            if (audio) {
                self.info.setAudioDeviceOn(on);
            } else {
                self.info.setVideoDeviceOn(on);
            }
            return OK;
        });
    }

    public static void selfHandUp(int talkId, boolean up, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            self.info.setHandingUp(up);
            return OK;
        });
    }

    public static void selfRename(int talkId, String name, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            if (!talk.room.setting.getAllowRenameSelf() && !isHost(self)) {
                return ERR_NO_PERMISSION;
            }
            self.info.setDisplayName(name);
            return OK;
        });
    }

    interface MemberChange {
        int apply(Talk talk, Member target);
    }

    /** A host's change of another member (or of all when userId is -1). */
    static void changeMember(int talkId, int userId, MeetingBizCodeCallback cb, MemberChange change) {
        change(talkId, cb, true, (talk, self) -> {
            if (userId == -1) {
                for (Member member : new ArrayList<>(talk.room.members.values())) {
                    if (member != self) {
                        change.apply(talk, member);
                    }
                }
                return OK;
            }
            Member target = talk.room.members.get(userId);
            return target == null ? ERR_NOT_FOUND : change.apply(talk, target);
        });
    }

    /** A host turns a member's microphone off, or asks a local member to turn it on. */
    public static void setMemberAudio(int talkId, int userId, boolean on, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, memberAudio(userId, on));
    }

    /** The change a host (local or far-side) makes to a member's microphone. */
    static MemberChange memberAudio(int userId, boolean on) {
        return (talk, target) -> {
            if (isHost(target) && userId == -1) {
                return OK;
            }
            if (on && target.talkId != 0) {
                int id = target.talkId;
                postEvent(o -> o.onAudioRequest(id, "audio-" + id, true, 60));
            } else {
                target.info.setAudioSendOn(on);
                target.speakAllowed = on;
            }
            return OK;
        };
    }

    public static void setMemberVideo(int talkId, int userId, boolean on, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, memberVideo(on));
    }

    static MemberChange memberVideo(boolean on) {
        return (talk, target) -> {
            if (on && target.talkId != 0) {
                int id = target.talkId;
                postEvent(o -> o.onVideoRequest(id, "video-" + id, true, 60));
            } else {
                target.info.setVideoSendOn(on);
            }
            return OK;
        };
    }

    /** Giving HOST hands the host role over: the old host becomes an attendee. */
    public static void setMemberRole(int talkId, int userId, MemberRole role, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            if (role == MemberRole.HOST) {
                for (Member member : talk.room.members.values()) {
                    if (member.info.getRole() == MemberRole.HOST) {
                        member.info.setRole(MemberRole.ATTENDEE);
                    }
                }
            }
            target.info.setRole(role);
            return OK;
        });
    }

    /** A host lets a raised hand speak (pass) or puts it down (refuse); -1 for every hand. */
    public static void answerHandUp(int talkId, int userId, boolean pass, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, handUpAnswer(pass));
    }

    static MemberChange handUpAnswer(boolean pass) {
        return (talk, target) -> {
            if (!target.info.getHandingUp()) {
                return OK;
            }
            target.info.setHandingUp(false);
            target.speakAllowed = pass;
            if (target.talkId != 0) {
                int id = target.talkId;
                postEvent(o -> o.onHandUpResult(id, pass));
            } else if (pass) {
                target.info.setAudioSendOn(true);
            }
            return OK;
        };
    }

    public static void renameMember(int talkId, int userId, String name, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            target.info.setDisplayName(name);
            return OK;
        });
    }

    public static void setSpotlight(int talkId, int userId, boolean on, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            Integer id = target.info.getUserId();
            talk.room.spotlight.remove(id);
            if (on) {
                talk.room.spotlight.add(id);
            }
            target.info.setSpotLight(on);
            return OK;
        });
    }

    public static void removeMember(int talkId, int userId, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            removeMember(talk.room, target, ERR_REMOVED);
            return OK;
        });
    }

    /** A host admits a member from the lobby (allow) or sends them away; -1 for all the lobby. */
    public static void answerLobby(int talkId, int userId, boolean allow, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            if (!target.info.getInLobby()) {
                return OK;
            }
            if (allow) {
                target.info.setInLobby(false);
            } else {
                removeMember(talk.room, target, ERR_REMOVED);
            }
            return OK;
        });
    }

    public static void moveToLobby(int talkId, int userId, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            target.info.setInLobby(true);
            return OK;
        });
    }

    public static void stopMemberShare(int talkId, int userId, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            target.info.setShareSending(false);
            return OK;
        });
    }

    public static void setMemberRecordPermission(int talkId, int userId, boolean allow, MeetingBizCodeCallback cb) {
        changeMember(talkId, userId, cb, (talk, target) -> {
            target.info.setPermRecord(allow);
            return OK;
        });
    }

    /** The host's settings; turning the lobby off lets everyone in it in. */
    public static void setSetting(int talkId, MeetingSetting setting, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            applySetting(talk.room, setting);
            return OK;
        });
    }

    static void applySetting(Room room, MeetingSetting setting) {
        if (setting.getSpeakMode() != room.setting.getSpeakMode()) {
            for (Member member : room.members.values()) {
                member.speakAllowed = false;
            }
        }
        room.setting = setting.copy();
        if (!setting.getLobbyEnabled()) {
            for (Member member : room.members.values()) {
                member.info.setInLobby(false);
            }
        }
    }

    public static void invite(int talkId, List<InviteInfo> invites, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            talk.room.invited.addAll(invites);
            return OK;
        });
    }

    /** The local member shares; another member's share is taken over when anyone may grab. */
    public static void startShare(int talkId, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            Room room = talk.room;
            if (room.setting.getSharePermission() == SharePermission.HOST_START && !isHost(self)
                    && !room.setting.getDesignatedSharers().contains(self.info.getSubjectId())) {
                return ERR_NO_PERMISSION;
            }
            for (Member member : room.members.values()) {
                if (member != self && member.info.getShareSending()) {
                    member.info.setShareSending(false);
                    if (member.talkId != 0) {
                        int id = member.talkId;
                        postEvent(o -> o.onShareGrabbed(id));
                    }
                }
            }
            self.info.setShareSending(true);
            return OK;
        });
    }

    public static void stopShare(int talkId, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            self.info.setShareSending(false);
            return OK;
        });
    }

    /** Streams to url, or with none to the live address the cloud gives the meeting. */
    public static void startRtmp(int talkId, String url, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            talk.room.rtmpUrl = TextUtils.isEmpty(url) ? "rtmp://meeting.invalid/live/" + talk.room.number : url;
            talk.room.rtmp = RtmpState.START;
            return OK;
        });
    }

    public static void stopRtmp(int talkId, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            talk.room.rtmp = RtmpState.STOP;
            return OK;
        });
    }

    /** The local user's talks in the same meeting as talkId (itself included), for the record and vote cores. */
    public static synchronized List<Integer> getTalksOf(int talkId) {
        List<Integer> ids = new ArrayList<>();
        Talk talk = talk(talkId);
        if (talk != null) {
            for (Talk each : talk.room.talks()) {
                ids.add(each.id);
            }
        }
        return ids;
    }

    /** Shows or hides the "this meeting is recorded" notice of a talk (the record core calls it). */
    public static synchronized void setRecordNotify(int talkId, boolean showing) {
        Talk talk = talk(talkId);
        if (talk != null && talk.recordNotify != showing) {
            talk.recordNotify = showing;
            postEvent(o -> o.onRecordNotifyChanged(talkId, showing));
        }
    }

    public static synchronized void closeRecordNotify(int talkId) {
        setRecordNotify(talkId, false);
    }

    // ---------------------------------------------------------------- chat

    /**
     * Sends text to everyone (toUserId 0) or to one member. An attendee whose chat is DISABLED
     * sends nothing; with PUBLIC only to everyone, with HOST only to a host.
     */
    public static synchronized void sendChat(int talkId, int toUserId, String content, MeetingChatMessageCallback cb) {
        Talk talk = talk(talkId);
        Member self = talk == null ? null : self(talk);
        int bizCode = self == null ? ERR_NOT_IN_MEETING : chatAllowed(talk.room, self, toUserId);
        if (bizCode != OK) {
            postCore(() -> cb.onMeetingChatMessageCallback(bizCode, "bizcode " + bizCode, null));
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setUid("c" + (sNextId++));
        message.setSenderUserId(self.info.getUserId());
        message.setSenderDisplayName(self.info.getDisplayName());
        message.setToUserId(toUserId);
        message.setContent(content);
        message.setTimeStamp(System.currentTimeMillis());
        message.setState(ChatMessageState.SUCCESS);
        deliverChat(talk.room, message);
        ChatMessage mine = seenBy(message, self);
        postCore(() -> cb.onMeetingChatMessageCallback(OK, "", mine));
    }

    private static int chatAllowed(Room room, Member sender, int toUserId) {
        if (isHost(sender)) {
            return OK;
        }
        ChatPermission permission = sender.info.getRole() == MemberRole.AUDIENCE
                ? room.setting.getAudienceChatPermission() : room.setting.getAttendeeChatPermission();
        Member to = room.members.get(toUserId);
        if (toUserId != 0 && to == null) {
            return ERR_NOT_FOUND;
        }
        switch (permission) {
            case DISABLED:
                return ERR_NO_PERMISSION;
            case PUBLIC:
                return toUserId == 0 ? OK : ERR_NO_PERMISSION;
            case HOST:
                return toUserId == 0 || isHost(to) ? OK : ERR_NO_PERMISSION;
            default:
                return OK;
        }
    }

    /** Stores message and tells every other local member that may see it. */
    static void deliverChat(Room room, ChatMessage message) {
        room.chat.add(message);
        Member sender = room.members.get(message.getSenderUserId());
        if (sender != null) {
            sender.readMessages.add(message.getUid());
        }
        for (Talk each : room.talks()) {
            if (each.userId != message.getSenderUserId()
                    && (message.getToUserId() == 0 || message.getToUserId() == each.userId)) {
                List<ChatMessage> list = Collections.singletonList(seenBy(message, self(each)));
                postEvent(o -> o.onChatMessages(each.id, list));
            }
        }
    }

    static ChatMessage seenBy(ChatMessage message, Member member) {
        ChatMessage seen = message.copy();
        seen.setFromSelf(message.getSenderUserId() == member.info.getUserId());
        seen.setRead(member.readMessages.contains(message.getUid()));
        return seen;
    }

    /** The messages the talk's member can see: to everyone, or between it and one member. */
    public static synchronized List<ChatMessage> getChatMessages(int talkId) {
        List<ChatMessage> list = new ArrayList<>();
        Talk talk = talk(talkId);
        if (talk == null) {
            return list;
        }
        Member self = self(talk);
        for (ChatMessage message : talk.room.chat) {
            if (message.getToUserId() == 0 || message.getToUserId() == talk.userId
                    || message.getSenderUserId() == talk.userId) {
                list.add(seenBy(message, self));
            }
        }
        return list;
    }

    public static synchronized void setChatRead(int talkId, String uid) {
        Talk talk = talk(talkId);
        if (talk != null) {
            self(talk).readMessages.add(uid);
        }
    }

    // ---------------------------------------------------------------- Q&A

    static void postQuestion(Room room, String questionId, QAEventType type) {
        for (Talk each : room.talks()) {
            postEvent(o -> o.onQuestionEvent(each.id, questionId, type));
        }
    }

    static QAQuestion addQuestion(Room room, Member sender, String content, boolean anonymous) {
        QAQuestion question = new QAQuestion();
        question.setId("q" + (sNextId++));
        question.setSenderUserId(sender.info.getUserId());
        question.setSenderDisplayName(anonymous ? "" : sender.info.getDisplayName());
        question.setContent(content);
        question.setAnonymous(anonymous);
        question.setTimeStamp(System.currentTimeMillis());
        room.questions.put(question.getId(), question);
        postQuestion(room, question.getId(), QAEventType.ADD);
        return question;
    }

    public static void askQuestion(int talkId, String content, boolean anonymous, MeetingBizCodeCallback cb) {
        change(talkId, cb, false, (talk, self) -> {
            if (!talk.room.setting.getQaEnabled() || anonymous && !talk.room.setting.getQaAllowAnonymous()) {
                return ERR_NO_PERMISSION;
            }
            addQuestion(talk.room, self, content, anonymous);
            return OK;
        });
    }

    public static void answerQuestion(int talkId, String questionId, String content, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            QAQuestion question = talk.room.questions.get(questionId);
            if (question == null) {
                return ERR_NOT_FOUND;
            }
            QAAnswer answer = new QAAnswer();
            answer.setId("a" + (sNextId++));
            answer.setQuestionId(questionId);
            answer.setSenderUserId(self.info.getUserId());
            answer.setSenderDisplayName(self.info.getDisplayName());
            answer.setContent(content);
            answer.setTimeStamp(System.currentTimeMillis());
            question.getAnswers().add(answer);
            for (Talk each : talk.room.talks()) {
                postEvent(o -> o.onAnswerEvent(each.id, questionId, answer.getId(), QAEventType.ADD));
            }
            return OK;
        });
    }

    /** A host tops, un-tops, closes or deletes a question. */
    public static void changeQuestion(int talkId, String questionId, QAEventType type, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            QAQuestion question = talk.room.questions.get(questionId);
            if (question == null) {
                return ERR_NOT_FOUND;
            }
            if (type == QAEventType.DELETE) {
                talk.room.questions.remove(questionId);
            } else if (type == QAEventType.CLOSE) {
                question.setClosed(true);
            } else {
                question.setTop(type == QAEventType.TOP);
            }
            postQuestion(talk.room, questionId, type);
            return OK;
        });
    }

    public static void deleteAnswer(int talkId, String questionId, String answerId, MeetingBizCodeCallback cb) {
        change(talkId, cb, true, (talk, self) -> {
            QAQuestion question = talk.room.questions.get(questionId);
            if (question == null) {
                return ERR_NOT_FOUND;
            }
            for (QAAnswer answer : new ArrayList<>(question.getAnswers())) {
                if (answer.getId().equals(answerId)) {
                    question.getAnswers().remove(answer);
                    for (Talk each : talk.room.talks()) {
                        postEvent(o -> o.onAnswerEvent(each.id, questionId, answerId, QAEventType.DELETE));
                    }
                    return OK;
                }
            }
            return ERR_NOT_FOUND;
        });
    }

    public static synchronized List<QAQuestion> getQuestions(int talkId) {
        Talk talk = talk(talkId);
        return talk == null ? new ArrayList<>() : new ArrayList<>(talk.room.questions.values());
    }

    // ---------------------------------------------------------------- what a talk sees

    public static synchronized MemberInfo getSelfInfo(int talkId) {
        Talk talk = talk(talkId);
        return talk == null ? null : seenBy(self(talk).info, talk);
    }

    /** The members of one list (interactive, lobby). */
    public static synchronized List<MemberInfo> getMembers(int talkId, MemberListType type) {
        List<MemberInfo> list = new ArrayList<>();
        Talk talk = talk(talkId);
        if (talk != null) {
            for (Member member : talk.room.members.values()) {
                if (listOf(member.info) == type) {
                    list.add(seenBy(member.info, talk));
                }
            }
        }
        return list;
    }

    public static synchronized MemberInfo findMember(int talkId, int userId) {
        Talk talk = talk(talkId);
        Member member = talk == null ? null : talk.room.members.get(userId);
        return member == null ? null : seenBy(member.info, talk);
    }

    public static synchronized MeetingData getMeetingData(int talkId) {
        Talk talk = talk(talkId);
        return talk == null ? null : data(talk);
    }

    static MeetingData data(Talk talk) {
        Room room = talk.room;
        MeetingData data = new MeetingData();
        data.setMeetingId(room.id);
        data.setMeetingNumber(room.number);
        data.setPassword(room.password);
        data.setTitle(room.title);
        data.setMeetingType(room.type);
        Member self = self(talk);
        data.setJoinTime(self == null ? 0 : self.info.getJoinTime());
        return data;
    }

    public static synchronized MeetingSetting getSetting(int talkId) {
        Talk talk = talk(talkId);
        return talk == null ? null : talk.room.setting.copy();
    }

    public static synchronized RtmpState getRtmpState(int talkId) {
        Talk talk = talk(talkId);
        return talk == null ? RtmpState.INVALID : talk.room.rtmp;
    }

    public static synchronized Barrage getBarrage(int talkId) {
        Talk talk = talk(talkId);
        return talk == null ? null : talk.room.barrage;
    }

    public static synchronized boolean isRecordNotifyShowing(int talkId) {
        Talk talk = talk(talkId);
        return talk != null && talk.recordNotify;
    }

    /** The talks of the local user that are in the meeting of talkId's room (for the media core). */
    public static synchronized boolean isInMeeting(int talkId) {
        return talk(talkId) != null;
    }

    /** The other members of talkId's meeting that send video, for the media core's statistics. */
    public static synchronized List<MemberInfo> getOthers(int talkId) {
        List<MemberInfo> list = new ArrayList<>();
        Talk talk = talk(talkId);
        if (talk != null) {
            for (Member member : talk.room.members.values()) {
                if (member.info.getUserId() != talk.userId && !member.info.getInLobby()) {
                    list.add(member.info.copy());
                }
            }
        }
        return list;
    }

    static void postInvite(MeetingInvite invite, boolean cancel) {
        postCore(() -> {
            for (MeetingInviteObserver observer : sInviteObservers) {
                if (cancel) {
                    observer.onCancelInvite(invite);
                } else {
                    observer.onInvite(invite);
                }
            }
        });
    }

    static synchronized CredentialInfo credentialFor(Room room) {
        return issueCredential(room);
    }
}
