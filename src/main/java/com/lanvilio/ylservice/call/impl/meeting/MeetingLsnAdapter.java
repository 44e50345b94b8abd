/*
 * Gives an empty body to each abstract callback of IMeetingListener, so a subclass can override
 * only the events it handles and inherit do-nothing versions of the rest. The class holds no
 * fields and no method reads its arguments, so every call here returns at once with no effect,
 * whatever values, null objects or null lists included, are passed. Because the adapter keeps no
 * state, one instance can be registered wherever a listener is needed without affecting anything.
 */
package com.lanvilio.ylservice.call.impl.meeting;

import com.lanvilio.aqua.meetingvote.types.VoteStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingLobbySetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMediaSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingQASetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRtmpStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.PolymericRecordEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordInfoEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordTipNotifyState;
import com.lanvilio.ylservice.call.impl.meeting.entity.ThirdPartyLiveStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.YoutubeLiveStatus;
import com.lanvilio.ylservice.model.CancelMeetingInviteModel;
import com.lanvilio.ylservice.model.MeetingInviteModel;

import java.util.List;

/**
 * An IMeetingListener that ignores every event: a listener overrides the events it needs.
 */
public class MeetingLsnAdapter implements IMeetingListener {
    /**
     * Left empty, so an override has no need to call super: calling it adds nothing, and skipping
     * it loses nothing.
     */
    @Override
    public void onUpdateShowAvatar(int cid) {
    }

    /**
     * Both the old and the new snapshot arrive unread here; an override that compares them must
     * decide its own handling when either is null, since this body sets no rule for it.
     */
    @Override
    public void onMeetingInfoChanged(int cid, MeetingInfoDatum oldData, MeetingInfoDatum newData) {
    }

    @Override
    public void onWebinarStarted(int talkId) {
    }

    /**
     * The isFirst flag is ignored along with the statuses; an override that reacts only to later
     * changes has to test that flag itself.
     */
    @Override
    public void onRtmpStatusChange(int cid, MeetingRtmpStatus old, MeetingRtmpStatus nw, boolean isFirst) {
    }

    @Override
    public void onYoutubeLiveStreamStateChanged(int cid, YoutubeLiveStatus old, YoutubeLiveStatus nw, boolean isFirst) {
    }

    @Override
    public void onThirdPartyLiveStreamStateChanged(int cid, ThirdPartyLiveStatus oldData, ThirdPartyLiveStatus newData, boolean isAdd) {
    }

    @Override
    public void onBarrageUpdated(int talkId) {
    }

    @Override
    public void onRecordNotifyChanged(int talkId, RecordTipNotifyState state) {
    }

    /**
     * Error callbacks are kept apart from the status-change callbacks, so overriding
     * onRtmpStatusChange alone leaves this one silent, and the same holds for onRecordError.
     */
    @Override
    public void onRtmpError(int cid, MeetingRtmpStatus errorStatus, int error) {
    }

    @Override
    public void onPolymericRecordStateChanged(int cid, PolymericRecordEntity recordEntity, boolean isMine) {
    }

    @Override
    public void onCloudRecordStateChanged(int talkId, RecordInfoEntity recordEntity) {
    }

    @Override
    public void onRecordError(int cid, MeetingRecordStatus errorStatus, int error) {
    }

    @Override
    public void onSelfRoleChange(int cid, MeetingMemberRole old, MeetingMemberRole nw, boolean success) {
    }

    @Override
    public void onSelfHandupPass(int cid) {
    }

    @Override
    public void onSelfHandupRefuse(int cid) {
    }

    @Override
    public void onSelfFocusChange(int cid, boolean focused) {
    }

    @Override
    public void onSelfLocalRecordPermChange(int cid, boolean isAllow) {
    }

    @Override
    public void onShareSendStart(int cid) {
    }

    @Override
    public void onShareSendStop(int cid) {
    }

    @Override
    public void onShareRecvStart(int cid) {
    }

    @Override
    public void onShareRecvStop(int cid) {
    }

    /**
     * Neither sharer list is read, so an empty, null or unchanged list passes through here without
     * effect.
     */
    @Override
    public void onSharerChanged(int cid, List<Integer> oldSharers, List<Integer> nwSharers) {
    }

    @Override
    public void onShareGrabbed(int cid) {
    }

    @Override
    public void onMeetingConnecting(int cid) {
    }

    @Override
    public void onMeetingConnected(int cid) {
    }

    /**
     * Each of the three finish callbacks has its own empty body, so a subclass that overrides only
     * this one never sees a finish sent through onMeetingFinishedByBeforeHost or
     * onMeetingFinishedByConflict.
     */
    @Override
    public void onMeetingFinished(int cid, int biz, String data, MeetingFinishEntity entity) {
    }

    @Override
    public void onMeetingFinishedByBeforeHost(int cid, int biz, String data, int userId) {
    }

    @Override
    public void onMeetingFinishedByConflict(int cid, int biz, String data, String meetingId) {
    }

    /**
     * The mute flag and duration are dropped here, just as in onSelfSetVideo; an override decides
     * what a zero or negative duration means.
     */
    @Override
    public void onSelfSetAudio(int oldCid, String fromUid, boolean mute, int duration) {
    }

    @Override
    public void onSelfSetVideo(int oldCid, String fromUid, boolean mute, int duration) {
    }

    @Override
    public void onSelfMute(int oldCid, int biz, String data) {
    }

    @Override
    public void onSelfUnMute(int oldCid, int biz, String data) {
    }

    @Override
    public void onSelfVideoOn(int oldCid, int biz, String data) {
    }

    @Override
    public void onSelfVideoOff(int oldCid, int biz, String data) {
    }

    @Override
    public void onSelfHandUp(int oldCid, int biz, String data) {
    }

    @Override
    public void onSelfCancelHandUp(int oldCid, int biz, String data) {
    }

    @Override
    public void onSelfLobbyChange(int oldCid, boolean isInLobby) {
    }

    @Override
    public void onInteractiveUserCountChange(int cid, int oldCount, int newCount) {
    }

    /**
     * The interactive user list is reported through five callbacks: added, updated, deleted, fully
     * changed and order changed. A subclass that mirrors the list has to override all five,
     * because any it leaves out drops its event silently.
     */
    @Override
    public void onInteractiveUserAdded(int cid, List<MeetingMemberInfo> data) {
    }

    @Override
    public void onInteractiveUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> newData) {
    }

    @Override
    public void onInteractiveUserDeleted(int cid, List<MeetingDeletedMember> data) {
    }

    @Override
    public void onInteractiveUserFullyChanged(int cid) {
    }

    @Override
    public void onInteractiveUserOrderChanged(int cid) {
    }

    /**
     * The broadcast user list uses the same five-callback pattern as the interactive list, and the
     * same rule holds for overriding every one of them.
     */
    @Override
    public void onBroadcastUserAdded(int cid, List<MeetingMemberInfo> newData) {
    }

    @Override
    public void onBroadcastUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> newData) {
    }

    @Override
    public void onBroadcastUserDeleted(int cid, List<MeetingDeletedMember> data) {
    }

    @Override
    public void onBroadcastUserFullyChanged(int cid) {
    }

    @Override
    public void onBroadcastUserOrderChanged(int cid) {
    }

    /**
     * The lobby callbacks follow the same pattern, with a count callback beside the list ones;
     * overriding the count alone does not track members.
     */
    @Override
    public void onLobbyUserCountChange(int oldCid, int oldCount, int newCount) {
    }

    @Override
    public void onLobbyUserAdded(int cid, List<MeetingMemberInfo> added) {
    }

    @Override
    public void onLobbyUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> nwData) {
    }

    @Override
    public void onLobbyUserDeleted(int cid, List<MeetingDeletedMember> data) {
    }

    @Override
    public void onLobbyUserFullyChanged(int cid) {
    }

    @Override
    public void onLobbyUserOrderChanged(int cid) {
    }

    /**
     * Each settings callback is independent, so handling media settings says nothing about lobby,
     * chat, QA or other setting changes.
     */
    @Override
    public void onMediaSettingChanged(int oldCid, MeetingMediaSetting oldData, MeetingMediaSetting newData) {
    }

    @Override
    public void onLobbySettingChanged(int oldCid, MeetingLobbySetting old, MeetingLobbySetting nw) {
    }

    @Override
    public void onChimeSettingChanged(int oldCid) {
    }

    @Override
    public void onChatSettingChanged(int oldCid, MeetingChatSetting oldData, MeetingChatSetting newData) {
    }

    @Override
    public void onQaSettingChanged(int cid, MeetingQASetting oldSetting, MeetingQASetting newSetting) {
    }

    @Override
    public void onSpeakerSwitchDurationChanged(int oldCid, int oldDuration, int nwDuration) {
    }

    @Override
    public void onRecordSettingChanged(int oldCid) {
    }

    /**
     * Both flags are ignored; an override can use isSelfOp to tell its own lock change apart from
     * others.
     */
    @Override
    public void onLockChanged(int oldCid, boolean isLocked, boolean isSelfOp) {
    }

    @Override
    public void onAllowRenameSelfChanged(int oldCid, boolean oldIsAllow, boolean nwIsAllow) {
    }

    @Override
    public void onSelfInfoChange(int oldCid, MeetingMemberInfo oldInfo, MeetingMemberInfo nwInfo) {
    }

    @Override
    public void onVideoSpotlightChanged(int oldCid, List<Integer> oldData, List<Integer> nwData) {
    }

    @Override
    public void onHandUpChanged(int oldCid, List<MeetingSimpleMemberInfo> oldData, List<MeetingSimpleMemberInfo> nwData) {
    }

    /**
     * The on and off callbacks come in pairs here and for video blocking; overriding just one half
     * leaves the matching state change unseen.
     */
    @Override
    public void onAudioRecvOn(int cid, int biz, String data) {
    }

    @Override
    public void onAudioRecvOff(int cid, int biz, String data) {
    }

    @Override
    public void onVideoBlocked(int cid, int biz, String data) {
    }

    @Override
    public void onVideoUnBlocked(int cid, int biz, String data) {
    }

    /**
     * The vote callbacks carry only the cid and a vote id, or a status or flag, with no vote data,
     * so an override that needs details must look them up itself.
     */
    @Override
    public void onVoteListUpdate(int cid) {
    }

    @Override
    public void onVoteStatusUpdate(int cid, String voteId, VoteStatus type) {
    }

    @Override
    public void onVoteSharingNotify(int cid, String voteId, boolean isShow) {
    }

    @Override
    public void onVoteStatisticsUpdate(int cid, String voteId) {
    }

    @Override
    public void onVoteAdd(int cid, String voteId) {
    }

    @Override
    public void onVoteDelete(int cid, String voteId) {
    }

    @Override
    public void onVoteModify(int cid, String voteId) {
    }

    /**
     * The invite model is passed through unread, and null is accepted, since nothing touches it.
     */
    @Override
    public void onMeetingInvite(MeetingInviteModel model) {
    }

    /**
     * Cancelling an invite is a separate callback from onMeetingInvite, so an override that tracks
     * pending invites must handle both.
     */
    @Override
    public void onCancelMeetingInvite(CancelMeetingInviteModel model) {
    }
}
