package com.lanvilio.aqua.meeting;

import com.lanvilio.aqua.meeting.types.Barrage;
import com.lanvilio.aqua.meeting.types.ChatMessage;
import com.lanvilio.aqua.meeting.types.ChatMessageState;
import com.lanvilio.aqua.meeting.types.EndpointType;
import com.lanvilio.aqua.meeting.types.InviteInfo;
import com.lanvilio.aqua.meeting.types.MeetingInvite;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MeetingType;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.aqua.meetingrecord.MeetingRecord;
import com.lanvilio.aqua.meetingvote.MeetingVote;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stand-in for the other people in a meeting (the native core's far side): one process holds one
 * user, so a run or a test plays the others through these calls. Each change goes through the
 * same meeting store and reaches the local user's talks through the observers, as if it had come
 * from the meeting cloud. Meetings are named by their number; members by the user id the store
 * gave them.
 */
public class MeetingFarSide {
    static final Map<String, MeetingInvite> sPendingInvites = new LinkedHashMap<>();
    private static int sNextTransId = 1;

    /** A meeting hosted by someone else (already in it); returns its number. */
    public static String createMeeting(String title, String hostName, String password, boolean webinar) {
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.createRoom(title, password, webinar ? MeetingType.WEBINAR : MeetingType.NORMAL);
            Meeting.addMember(room, hostName, MemberRole.HOST, EndpointType.DESKTOP).info.setAudioSendOn(true);
            return room.number;
        }
    }

    /** A meeting whose members wait for its host, who has not joined yet; returns its number. */
    public static String createMeetingBeforeHost(String title, String password) {
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.createRoom(title, password, MeetingType.NORMAL);
            room.setting.setAllowJoinBeforeHost(false);
            return room.number;
        }
    }

    /** The host joins the meeting (the members waiting for the host get in when they join again). */
    public static void hostJoins(String number, String hostName) {
        change(number, room -> Meeting.addMember(room, hostName, MemberRole.HOST, EndpointType.DESKTOP).info.setAudioSendOn(true));
    }

    /** The number of the meeting a local talk is in (null when it is in none). */
    public static String getNumber(int talkId) {
        synchronized (Meeting.class) {
            Meeting.Talk talk = Meeting.talk(talkId);
            return talk == null ? null : talk.room.number;
        }
    }

    /** Everyone in the meeting, as the cloud sees them. */
    public static List<MemberInfo> getMembers(String number) {
        synchronized (Meeting.class) {
            List<MemberInfo> list = new ArrayList<>();
            Meeting.Room room = Meeting.sRooms.get(number);
            if (room != null) {
                for (Meeting.Member member : room.members.values()) {
                    list.add(member.info.copy());
                }
            }
            return list;
        }
    }

    /** Whom the meeting's members have invited. */
    public static List<InviteInfo> getInvited(String number) {
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.sRooms.get(number);
            return room == null ? new ArrayList<>() : new ArrayList<>(room.invited);
        }
    }

    public static List<ChatMessage> getChat(String number) {
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.sRooms.get(number);
            return room == null ? new ArrayList<>() : new ArrayList<>(room.chat);
        }
    }

    interface RoomChange {
        void apply(Meeting.Room room);
    }

    private static void change(String number, RoomChange change) {
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.sRooms.get(number);
            if (room == null || room.ended) {
                throw new IllegalArgumentException("no meeting " + number);
            }
            Meeting.Snapshot before = Meeting.snapshot(room);
            change.apply(room);
            Meeting.publish(room, before);
        }
    }

    private static Meeting.Member member(Meeting.Room room, int userId) {
        Meeting.Member member = room.members.get(userId);
        if (member == null || member.talkId != 0) {
            throw new IllegalArgumentException("no far-side member " + userId);
        }
        return member;
    }

    /** Someone joins with the microphone and camera on (into the lobby when it is on); returns the user id. */
    public static int join(String number, String name) {
        int[] userId = new int[1];
        change(number, room -> {
            Meeting.Member member = Meeting.addMember(room, name, MemberRole.ATTENDEE, EndpointType.DESKTOP);
            member.info.setAudioSendOn(!room.setting.getMuteOnJoin());
            member.info.setVideoSendOn(true);
            userId[0] = member.info.getUserId();
        });
        return userId[0];
    }

    public static void leave(String number, int userId) {
        change(number, room -> Meeting.removeMember(room, member(room, userId), Meeting.OK));
    }

    public static void setAudio(String number, int userId, boolean on) {
        change(number, room -> member(room, userId).info.setAudioSendOn(on));
    }

    public static void setVideo(String number, int userId, boolean on) {
        change(number, room -> member(room, userId).info.setVideoSendOn(on));
    }

    public static void handUp(String number, int userId, boolean up) {
        change(number, room -> member(room, userId).info.setHandingUp(up));
    }

    public static void share(String number, int userId, boolean on) {
        change(number, room -> {
            for (Meeting.Member member : room.members.values()) {
                if (on && member.info.getShareSending() && member.talkId != 0) {
                    int id = member.talkId;
                    Meeting.postEvent(o -> o.onShareGrabbed(id));
                }
                member.info.setShareSending(false);
            }
            member(room, userId).info.setShareSending(on);
        });
    }

    /** These members are speaking now (an empty list: nobody). */
    public static void speak(String number, List<Integer> userIds) {
        change(number, room -> {
            for (Meeting.Talk talk : room.talks()) {
                List<Integer> ids = new ArrayList<>(userIds);
                Meeting.postEvent(o -> o.onSpeakersChanged(talk.id, ids));
            }
        });
    }

    /** A far-side host changes a member's role, local members included. */
    public static void setRole(String number, int userId, MemberRole role) {
        change(number, room -> room.members.get(userId).info.setRole(role));
    }

    /** A far-side host changes the meeting's settings. */
    public static void setSetting(String number, MeetingSetting setting) {
        change(number, room -> Meeting.applySetting(room, setting));
    }

    public static MeetingSetting getSetting(String number) {
        synchronized (Meeting.class) {
            return Meeting.sRooms.get(number).setting.copy();
        }
    }

    /** A far-side host lets a member in from the lobby. */
    public static void admit(String number, int userId) {
        change(number, room -> room.members.get(userId).info.setInLobby(false));
    }

    /**
     * A far-side host turns a member's microphone off, or asks a local member to turn it on, as a
     * local host's Meeting.setMemberAudio does (that change has no use for the host's talk).
     */
    public static void setMemberAudio(String number, int userId, boolean on) {
        change(number, room -> Meeting.memberAudio(userId, on).apply(null, room.members.get(userId)));
    }

    public static void setMemberVideo(String number, int userId, boolean on) {
        change(number, room -> Meeting.memberVideo(on).apply(null, room.members.get(userId)));
    }

    /** A far-side host lets a raised hand speak (pass) or puts it down. */
    public static void answerHandUp(String number, int userId, boolean pass) {
        change(number, room -> Meeting.handUpAnswer(pass).apply(null, room.members.get(userId)));
    }

    /** A far-side host removes a member: a local member's talk ends with 901319. */
    public static void removeMember(String number, int userId) {
        change(number, room -> Meeting.removeMember(room, room.members.get(userId), Meeting.ERR_REMOVED));
    }

    public static void moveToLobby(String number, int userId) {
        change(number, room -> room.members.get(userId).info.setInLobby(true));
    }

    public static void stopMemberShare(String number, int userId) {
        change(number, room -> room.members.get(userId).info.setShareSending(false));
    }

    /** Sends text to everyone (toUserId 0) or to one member. */
    public static void sendChat(String number, int userId, int toUserId, String text) {
        change(number, room -> {
            Meeting.Member sender = member(room, userId);
            ChatMessage message = new ChatMessage();
            message.setUid("c" + System.nanoTime());
            message.setSenderUserId(userId);
            message.setSenderDisplayName(sender.info.getDisplayName());
            message.setToUserId(toUserId);
            message.setContent(text);
            message.setTimeStamp(System.currentTimeMillis());
            message.setState(ChatMessageState.SUCCESS);
            Meeting.deliverChat(room, message);
        });
    }

    public static String askQuestion(String number, int userId, String text) {
        String[] id = new String[1];
        change(number, room -> id[0] = Meeting.addQuestion(room, member(room, userId), text, false).getId());
        return id[0];
    }

    /** A far-side host shows captions (null hides them). */
    public static void setBarrage(String number, Barrage barrage) {
        change(number, room -> {
            room.barrage = barrage;
            for (Meeting.Talk talk : room.talks()) {
                Meeting.postEvent(o -> o.onBarrageUpdated(talk.id));
            }
        });
    }

    /** The far-side host ends the meeting for everyone. */
    public static void end(String number) {
        change(number, room -> {
            for (Meeting.Member member : new ArrayList<>(room.members.values())) {
                Meeting.removeMember(room, member, Meeting.ERR_ENDED_BY_HOST);
            }
            room.ended = true;
        });
    }

    /** A member of the meeting invites the local user; returns the invite's transaction id. */
    public static String invite(String number, String inviterName) {
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.sRooms.get(number);
            MeetingInvite invite = new MeetingInvite();
            invite.setCredential(Meeting.credentialFor(room));
            invite.setInviteName(inviterName);
            invite.setInviteTransId("t" + (sNextTransId++));
            invite.setTitle(room.title);
            invite.setMeetingNumber(room.number);
            sPendingInvites.put(invite.getInviteTransId(), invite);
            Meeting.postInvite(invite, false);
            return invite.getInviteTransId();
        }
    }

    /** The inviter withdraws an invite that is still pending. */
    public static void cancelInvite(String transId) {
        synchronized (Meeting.class) {
            MeetingInvite invite = sPendingInvites.remove(transId);
            if (invite != null) {
                Meeting.postInvite(invite, true);
            }
        }
    }

    /** Whether an invite is still pending: neither declined by the local user nor withdrawn. */
    public static boolean isInvitePending(String transId) {
        synchronized (Meeting.class) {
            return sPendingInvites.containsKey(transId);
        }
    }

    /** A far-side host opens a vote; returns its id. */
    public static String startVote(String number, String title, List<String> options) {
        return withTalks(number, (meetingId, talkIds) -> MeetingVote.open(meetingId, talkIds, title, options));
    }

    public static void endVote(String number, String voteId) {
        withTalks(number, (meetingId, talkIds) -> {
            MeetingVote.close(meetingId, talkIds, voteId);
            return null;
        });
    }

    /** The meeting's server starts its cloud recording (the app's backend asks it). */
    public static void startRecord(String number) {
        withTalks(number, (meetingId, talkIds) -> {
            MeetingRecord.startByServer(meetingId, talkIds);
            return null;
        });
    }

    /** Hands the meeting's id and its local talks, read together, to a core outside the meeting store. */
    private static <T> T withTalks(String number, BiFunction<String, List<Integer>, T> core) {
        String meetingId;
        List<Integer> talkIds;
        synchronized (Meeting.class) {
            Meeting.Room room = Meeting.sRooms.get(number);
            meetingId = room.id;
            talkIds = talkIds(room);
        }
        return core.apply(meetingId, talkIds);
    }

    private static List<Integer> talkIds(Meeting.Room room) {
        List<Integer> ids = new ArrayList<>();
        for (Meeting.Talk talk : room.talks()) {
            ids.add(talk.id);
        }
        return ids;
    }
}
