package com.lanvilio.ylservice.call.impl.meeting;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.meeting.entity.BarragePosition;
import com.lanvilio.ylservice.call.impl.meeting.entity.DesignatedUserEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAnnotationPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAutoAdmitted;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingLobbySetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRtmpStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSharePermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingTypes;
import com.lanvilio.ylservice.call.impl.meeting.entity.Receiver;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordTipNotifyState;
import com.lanvilio.ylservice.call.impl.meeting.entity.VoteMainInfo;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * The meeting side of a call: the local member (mute, video, hand, lobby), the meeting's facts
 * and settings, the members and what a host does to them, sharing, recording, live stream,
 * captions and votes. Getters answer from the meeting as it is now; a change answers its callback
 * (which may be null) on the main thread, and what it changes is reported to the meeting
 * listeners. With no meeting, getters answer as an idle meeting does and changes fail.
 */
public interface IMeetingHandler {
    boolean isInit();

    // ------------------------------------------------------------------ the local member

    MeetingMemberInfo selfGetInfo();

    MeetingMemberRole selfGetRole();

    int selfGetUserId();

    /** The local member is the host. */
    boolean selfIsHost();

    /** The local member is the host or a co-host. */
    boolean selfIsHoster();

    boolean selfInLobby();

    void selfMute(CallBack<Void, BizCodeModel> callBack);

    void selfUnMute(CallBack<Void, BizCodeModel> callBack);

    /** Unmutes as the host asked (token from onSelfSetAudio), also in hand-up mode. */
    void selfUnMute(String token, CallBack<Void, BizCodeModel> callBack);

    void selfSetVideoOn(CallBack<Void, BizCodeModel> callBack);

    void selfSetVideoOn(String token, CallBack<Void, BizCodeModel> callBack);

    void selfSetVideoOff(CallBack<Void, BizCodeModel> callBack);

    void selfHandUp(CallBack<Void, BizCodeModel> callBack);

    void selfCancelHandUp(CallBack<Void, BizCodeModel> callBack);

    /** Whether the local microphone works (the device, not sending). */
    void setMicAvailable(boolean available, CallBack<Void, BizCodeModel> callBack);

    void setCameraAvailable(boolean available, CallBack<Void, BizCodeModel> callBack);

    // ------------------------------------------------------------------ the meeting

    void leave(CallBack<Void, BizCodeModel> callBack);

    /** Ends the meeting for everyone (host or co-host). */
    void end(CallBack<Void, BizCodeModel> callBack);

    void invite(List<String> contacts, MeetingInviteType type, CallBack<Void, BizCodeModel> callBack);

    void invite(String contact, MeetingInviteType type, CallBack<Void, BizCodeModel> callBack);

    String getMeetingTitle();

    String getMeetingNumber();

    String getMeetingPassword();

    MeetingTypes getMeetingType();

    /** When the local member joined (ms). */
    long getJoinTime();

    int getInteractiveUserCount();

    boolean getIsReceivingShare();

    void startSendShare(CallBack<Void, BizCodeModel> callBack);

    void stopSendShare(CallBack<Void, BizCodeModel> callBack);

    // ------------------------------------------------------------------ settings

    MeetingSpeakMode getMeetingSpeakMode();

    void setSpeakMode(MeetingSpeakMode speakMode, CallBack<Void, BizCodeModel> callBack);

    boolean getLock();

    void setLock(boolean lock, CallBack<Void, BizCodeModel> callBack);

    MeetingLobbySetting getLobbySetting();

    void setLobby(boolean enable, MeetingAutoAdmitted autoAdmitted, CallBack<Void, BizCodeModel> callBack);

    boolean getMuteOnJoin();

    void setMuteOnJoin(boolean muteOnJoin, CallBack<Void, BizCodeModel> callBack);

    MeetingSharePermission getSharePermission();

    void setSharePermission(MeetingSharePermission permission, CallBack<Void, BizCodeModel> callBack);

    /** Members (subject ids) who may share besides the hosts when only hosts start a share. */
    List<String> getDesignatedSubjectIds();

    MeetingAnnotationPermission getAnnotationPermission();

    void setAnnotationPermission(MeetingAnnotationPermission permission, CallBack<Void, BizCodeModel> callBack);

    MeetingChatPermission getAttendeeChatPermission();

    void setAttendeeChatPermission(MeetingChatPermission permission, CallBack<Void, BizCodeModel> callBack);

    MeetingChatPermission getAudienceChatPermission();

    void setAudienceChatPermission(MeetingChatPermission permission, CallBack<Void, BizCodeModel> callBack);

    boolean getAllowRenameSelf();

    void setAllowRenameSelf(boolean allow, CallBack<Void, BizCodeModel> callBack);

    boolean getShowAvatar();

    void setShowAvatar(boolean show, CallBack<Void, BizCodeModel> callBack);

    boolean isEnableQA();

    boolean isAllowAnonymous();

    boolean isVoteEnable();

    boolean getWatermark();

    boolean getMobileShareDisabled();

    boolean getAllowJoinBeforeHost();

    // ------------------------------------------------------------------ members

    /** Everyone in the meeting (not the lobby). */
    List<MeetingMemberInfo> getAllMembers();

    MeetingMemberInfo findMember(int userId);

    List<MeetingSimpleMemberInfo> getInteractiveSimpleMembers();

    List<MeetingSimpleMemberInfo> getLobbySimpleMembers();

    List<MeetingSimpleMemberInfo> getHandingupAllList();

    /**
     * Members of the meeting (or of the lobby) whose name contains key, ignoring case, and who
     * have one of the roles (any role when none is given).
     */
    void searchSimpleMembers(String key, boolean inLobby, CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel> callBack,
                             MeetingMemberRole... roles);

    void setUserRole(int userId, MeetingMemberRole role, CallBack<Void, BizCodeModel> callBack);

    /** Turns a member's microphone off, or asks them to turn it on. */
    void setAudioSendOn(int userId, boolean on, CallBack<Void, BizCodeModel> callBack);

    /** Every member but the hosts. */
    void setAllAudioSendOn(boolean on, CallBack<Void, BizCodeModel> callBack);

    /** The local member's camera, or another member's: turned off, or asked to turn on. */
    void setVideoSendOn(int userId, boolean on, CallBack<Void, BizCodeModel> callBack);

    /** Lets a raised hand speak, or puts it down. */
    void answerHandUp(int userId, boolean pass, CallBack<Void, BizCodeModel> callBack);

    void answerAllHandUp(boolean pass, CallBack<Void, BizCodeModel> callBack);

    /** Lets a member in from the lobby, or sends them away. */
    void admitLobbyMember(int userId, boolean allow, CallBack<Void, BizCodeModel> callBack);

    void admitAllLobbyMembers(boolean allow, CallBack<Void, BizCodeModel> callBack);

    void moveToLobby(int userId, CallBack<Void, BizCodeModel> callBack);

    /** Renames the local member (when allowed) or, for a host, another member. */
    void renameMember(int userId, String name, CallBack<Void, BizCodeModel> callBack);

    void removeMember(int userId, CallBack<Void, BizCodeModel> callBack);

    void setSpotlight(int userId, boolean on, CallBack<Void, BizCodeModel> callBack);

    void stopMemberShare(int userId, CallBack<Void, BizCodeModel> callBack);

    void setRecordPermission(int userId, boolean allow, CallBack<Void, BizCodeModel> callBack);

    // ------------------------------------------------------------------ recording and live stream

    MeetingRecordStatus getCloudRecordState();

    void startCloudRecord(CallBack<Void, BizCodeModel> callBack);

    void pauseCloudRecord(CallBack<Void, BizCodeModel> callBack);

    void resumeCloudRecord(CallBack<Void, BizCodeModel> callBack);

    void stopCloudRecord(CallBack<Void, BizCodeModel> callBack);

    RecordTipNotifyState getRecordTipNotifyState();

    void closeRecordNotify();

    MeetingRtmpStatus getRtmpStatus();

    void startRtmp(String url, CallBack<Void, BizCodeModel> callBack);

    void stopRtmp(CallBack<Void, BizCodeModel> callBack);

    // ------------------------------------------------------------------ captions and votes

    /** Who sees the captions; null when there are none. */
    Receiver getBarrageReceiver();

    String getBarrageContent();

    /** How long a caption shows (s). */
    int getBarrageDuration();

    BarragePosition getBarragePosition();

    /** 32, 34, 36, 40 or 44. */
    int getFontSize();

    String getFontColor();

    String getBackgroundColor();

    List<DesignatedUserEntity> getDesignatedUsers();

    /** The vote in process; null when there is none. */
    VoteMainInfo getCurrentActiveVote();

    void submitVote(String voteId, List<Integer> choices, CallBack<Void, BizCodeModel> callBack);
}
