/*
 * Copies the core meeting module's values into the SDK's entity classes, one static method per
 * source type. Enums cross over by constant name through the generic convert, and the member,
 * meeting-data, setting, chat and Q&A converters call it for each enum field they copy. The list
 * forms convert each element in order into a new ArrayList. None of the methods keeps state, so
 * MeetingHandler calls them freely both from event callbacks and from getters.
 */
package com.lanvilio.ylservice.call.impl.meeting;

import com.lanvilio.aqua.meeting.types.ChatMessage;
import com.lanvilio.aqua.meeting.types.MeetingData;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.QAAnswer;
import com.lanvilio.aqua.meeting.types.QAQuestion;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAnnotationPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAutoAdmitted;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingLobbySetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMediaSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingQASetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSharePermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingTypes;
import com.lanvilio.ylservice.call.impl.qa.entity.AnswerEntity;
import com.lanvilio.ylservice.call.impl.qa.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the core's meeting types into the SDK's entities. The core's enums carry the same
 * constant names as the entities' enums, so they convert by name.
 */
public final class MeetingConverter {
    /**
     * Only static methods are used, so no instance is ever made.
     */
    private MeetingConverter() {
    }

    /** The constant of to's enum that has from's name (null for null). */
    public static <E extends Enum<E>> E convert(Enum<?> from, Class<E> to) {
        // The target class picks the enum, and Enum.valueOf looks the name up there. For example,
        // a core MemberRole whose name is CO_HOST becomes MeetingMemberRole.CO_HOST. A name that
        // the target enum lacks throws IllegalArgumentException.
        return from == null ? null : Enum.valueOf(to, from.name());
    }

    /**
     * A null member gives null, so callers that read from the result must pass a non-null info.
     * Every other field is copied one to one, and the role and endpoint enums are converted by
     * name.
     */
    public static MeetingMemberInfo convert(MemberInfo info) {
        if (info == null) {
            return null;
        }
        MeetingMemberInfo entity = new MeetingMemberInfo();
        entity.setUserId(info.getUserId());
        entity.setDisplayName(info.getDisplayName());
        entity.setSubjectId(info.getSubjectId());
        entity.setRole(convert(info.getRole(), MeetingMemberRole.class));
        entity.setEndpointType(convert(info.getEndpointType(), MeetingEndpointType.class));
        entity.setAudioSendOn(info.getAudioSendOn());
        entity.setAudioDeviceOn(info.getAudioDeviceOn());
        entity.setVideoSendOn(info.getVideoSendOn());
        entity.setVideoDeviceOn(info.getVideoDeviceOn());
        entity.setHandingUp(info.getHandingUp());
        entity.setInLobby(info.getInLobby());
        entity.setIsSelf(info.getSelf());
        entity.setShareSending(info.getShareSending());
        entity.setSpotLight(info.getSpotLight());
        entity.setIsFemale(info.getFemale());
        entity.setChatEnable(info.getChatEnable());
        entity.setPermRecord(info.getPermRecord());
        // The core's boolean becomes one of two states only: START while the member records
        // locally, otherwise INVALID.
        entity.setLocalRecordState(info.getLocalRecording() ? MeetingRecordStatus.START : MeetingRecordStatus.INVALID);
        entity.setIsAudioIncentive(info.getAudioIncentive());
        entity.setBlocked(info.getBlocked());
        entity.setLocalRecordEnable(info.getLocalRecordEnable());
        // The entity's time stamp carries the member's join time.
        entity.setTimeStamp(info.getJoinTime());
        return entity;
    }

    /**
     * The list itself must not be null, because the for-each loop would throw. A null element
     * gives a null entry, since convert passes null through.
     */
    public static List<MeetingMemberInfo> convertMembers(List<MemberInfo> infos) {
        List<MeetingMemberInfo> list = new ArrayList<>();
        for (MemberInfo info : infos) {
            list.add(convert(info));
        }
        return list;
    }

    /**
     * Keeps only the id and the display name. Unlike convert, it has no null check, so info must
     * not be null.
     */
    public static MeetingSimpleMemberInfo simple(MemberInfo info) {
        MeetingSimpleMemberInfo simple = new MeetingSimpleMemberInfo();
        simple.setUserId(info.getUserId());
        simple.setDisplayName(info.getDisplayName());
        return simple;
    }

    public static List<MeetingSimpleMemberInfo> simples(List<MemberInfo> infos) {
        List<MeetingSimpleMemberInfo> list = new ArrayList<>();
        for (MemberInfo info : infos) {
            list.add(simple(info));
        }
        return list;
    }

    /**
     * A deleted member is reported by id and display name alone, and the other fields of the
     * core's info are not carried.
     */
    public static List<MeetingDeletedMember> deleted(List<MemberInfo> infos) {
        List<MeetingDeletedMember> list = new ArrayList<>();
        for (MemberInfo info : infos) {
            MeetingDeletedMember member = new MeetingDeletedMember();
            member.setUserId(info.getUserId());
            member.setDisplayName(info.getDisplayName());
            list.add(member);
        }
        return list;
    }

    /**
     * Only the id, the number, the title and the type are copied. The password and the join time
     * are read from the core directly by the handler.
     */
    public static MeetingInfoDatum convert(MeetingData data) {
        if (data == null) {
            return null;
        }
        MeetingInfoDatum datum = new MeetingInfoDatum();
        datum.setMeetingId(data.getMeetingId());
        datum.setMeetingNumber(data.getMeetingNumber());
        datum.setTitle(data.getTitle());
        datum.setMeetingType(convert(data.getMeetingType(), MeetingTypes.class));
        return datum;
    }

    /**
     * setting must not be null. The speak mode, share permission and annotation permission are
     * converted by name, and a null core value gives null.
     */
    public static MeetingMediaSetting mediaSetting(MeetingSetting setting) {
        MeetingMediaSetting media = new MeetingMediaSetting();
        media.setSpeakMode(convert(setting.getSpeakMode(), MeetingSpeakMode.class));
        media.setMuteOnJoin(setting.getMuteOnJoin());
        media.setSharePermission(convert(setting.getSharePermission(), MeetingSharePermission.class));
        media.setAnnotationPermission(convert(setting.getAnnotationPermission(), MeetingAnnotationPermission.class));
        return media;
    }

    /**
     * The two auto-admit flags go into a nested MeetingAutoAdmitted, which the lobby setting holds
     * next to the enable flag.
     */
    public static MeetingLobbySetting lobbySetting(MeetingSetting setting) {
        MeetingAutoAdmitted admitted = new MeetingAutoAdmitted();
        admitted.setColleague(setting.getLobbyAdmitColleague());
        admitted.setInvitee(setting.getLobbyAdmitInvitee());
        MeetingLobbySetting lobby = new MeetingLobbySetting();
        lobby.setEnable(setting.getLobbyEnabled());
        lobby.setAutoAdmitted(admitted);
        return lobby;
    }

    public static MeetingChatSetting chatSetting(MeetingSetting setting) {
        MeetingChatSetting chat = new MeetingChatSetting();
        chat.setAttendeeChatPermission(convert(setting.getAttendeeChatPermission(), MeetingChatPermission.class));
        chat.setAudienceChatPermission(convert(setting.getAudienceChatPermission(), MeetingChatPermission.class));
        return chat;
    }

    public static MeetingQASetting qaSetting(MeetingSetting setting) {
        MeetingQASetting qa = new MeetingQASetting();
        qa.setEnable(setting.getQaEnabled());
        qa.setAllowAnonymous(setting.getQaAllowAnonymous());
        return qa;
    }

    /**
     * message must not be null. The core's state becomes the chat status by constant name, and
     * getFromSelf becomes the from-current-user flag.
     */
    public static MeetingChatMessage convert(ChatMessage message) {
        MeetingChatMessage entity = new MeetingChatMessage();
        entity.setUid(message.getUid());
        entity.setSenderUserId(message.getSenderUserId());
        entity.setSenderDisplayName(message.getSenderDisplayName());
        entity.setToUserId(message.getToUserId());
        entity.setContent(message.getContent());
        entity.setTimeStamp(message.getTimeStamp());
        entity.setMessageStatus(convert(message.getState(), MeetingChatMessageStatus.class));
        entity.setRead(message.getRead());
        entity.setFromCurrentUser(message.getFromSelf());
        return entity;
    }

    public static List<MeetingChatMessage> convertMessages(List<ChatMessage> messages) {
        List<MeetingChatMessage> list = new ArrayList<>();
        for (ChatMessage message : messages) {
            list.add(convert(message));
        }
        return list;
    }

    public static QuestionEntity convert(QAQuestion question) {
        QuestionEntity entity = new QuestionEntity();
        entity.setQuestionId(question.getId());
        entity.setSenderUserId(question.getSenderUserId());
        entity.setSenderDisplayName(question.getSenderDisplayName());
        entity.setContent(question.getContent());
        entity.setAnonymous(question.getAnonymous());
        entity.setTop(question.getTop());
        entity.setClosed(question.getClosed());
        // The answer count is the size of the question's answer list, so that list must not be
        // null. For example, a question with three answers gives 3.
        entity.setAnswerNum(question.getAnswers().size());
        entity.setTimeStamp(question.getTimeStamp());
        return entity;
    }

    public static AnswerEntity convert(QAAnswer answer) {
        AnswerEntity entity = new AnswerEntity();
        entity.setAnswerId(answer.getId());
        entity.setQuestionId(answer.getQuestionId());
        entity.setSenderUserId(answer.getSenderUserId());
        entity.setSenderDisplayName(answer.getSenderDisplayName());
        entity.setContent(answer.getContent());
        entity.setTimeStamp(answer.getTimeStamp());
        return entity;
    }
}
