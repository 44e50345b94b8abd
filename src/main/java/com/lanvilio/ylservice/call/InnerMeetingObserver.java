/*
 * Relays meeting events for one call to a message dispatcher, using mCid as the call id and
 * mMsgDispatcher as the target; the class declares neither field, so both come from the
 * superclass. Each method makes exactly one dispatcher call and keeps no state of its own, so
 * event order and threading are whatever the caller delivering them uses. Most methods tag the
 * event with mCid. A few forward a talkId received from the caller instead, and several receive a
 * talkId but still tag with mCid. Old and new values, isFirst flags, biz codes and messages pass
 * through unchanged, with no filtering or comparison.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.aqua.meetingvote.types.VoteStatus;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingHandlerListener;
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

import java.util.List;

/**
 * 内部类，只负责把会议相关的回调事件转发出去
 */
public class InnerMeetingObserver extends BaseInnerObserver implements IMeetingHandlerListener {

    /**
     * The old and new settings are forwarded as given, with no check that they differ, so
     * listeners see every change the caller reports, including one where nothing changed.
     */
    @Override
    public void onMediaSettingChange(MeetingMediaSetting oldData, MeetingMediaSetting newData) {
        mMsgDispatcher.onMediaSettingChanged(mCid, oldData, newData);
    }

    @Override
    public void onUpdateShowAvatar() {
        // This event carries no payload, so the call id is the only thing a listener receives.
        mMsgDispatcher.onUpdateShowAvatar(mCid);
    }

    @Override
    public void onMeetingInfoChanged(MeetingInfoDatum oldData, MeetingInfoDatum newData) {
        mMsgDispatcher.onMeetingInfoChanged(mCid, oldData, newData);
    }

    /**
     * The call is identified by the talkId argument, not by mCid, so the dispatched id is whatever
     * the caller supplies, even if it is not this observer's call.
     */
    @Override
    public void onWebinarStarted(int talkId) {
        mMsgDispatcher.onWebinarStarted(talkId);
    }

    /**
     * This class gives isFirst no meaning of its own; it is forwarded in order after the call id
     * and the old and new status.
     */
    @Override
    public void onRtmpStatusChange(MeetingRtmpStatus old, MeetingRtmpStatus nw, boolean isFirst) {
        mMsgDispatcher.onRtmpStatusChange(mCid, old, nw, isFirst);
    }

    /**
     * Follows the same pattern as the RTMP status: mCid, then old, new and isFirst, in that order.
     */
    @Override
    public void onYoutubeLiveStreamStateChanged(YoutubeLiveStatus old, YoutubeLiveStatus nw, boolean isFirst) {
        mMsgDispatcher.onYoutubeLiveStreamStateChanged(mCid, old, nw, isFirst);
    }

    @Override
    public void onThirdPartyLiveStreamStateChanged(ThirdPartyLiveStatus old, ThirdPartyLiveStatus nw, boolean isFirst) {
        mMsgDispatcher.onThirdPartyLiveStreamStateChanged(mCid, old, nw, isFirst);
    }

    /**
     * Like onWebinarStarted, this forwards the caller's talkId rather than mCid.
     */
    @Override
    public void onBarrageUpdated(int talkId) {
        mMsgDispatcher.onBarrageUpdated(talkId);
    }

    /**
     * Forwards the caller's talkId rather than mCid, and passes the state object along unchanged.
     */
    @Override
    public void onRecordNotifyChanged(int talkId,RecordTipNotifyState state) {
        mMsgDispatcher.onRecordNotifyChanged(talkId, state);
    }

    /**
     * The numeric errorCode is passed along with the status as received; no error mapping or
     * translation happens at this layer.
     */
    @Override
    public void onRtmpError(MeetingRtmpStatus status, int errorCode) {
        mMsgDispatcher.onRtmpError(mCid, status, errorCode);
    }

    @Override
    public void onPolymericRecordStateChanged(PolymericRecordEntity recordEntity, boolean isFirst) {
        mMsgDispatcher.onPolymericRecordStateChanged(mCid, recordEntity, isFirst);
    }

    /**
     * The dispatcher receives mCid and the record entity; the talkId argument is not part of the
     * dispatched call.
     */
    @Override
    public void onCloudRecordStateChanged(int talkId, RecordInfoEntity recordEntity) {
        mMsgDispatcher.onCloudRecordStateChanged(mCid, recordEntity);
    }

    @Override
    public void onRecordError(MeetingRecordStatus status, int errorCode) {
        mMsgDispatcher.onRecordError(mCid, status, errorCode);
    }

    /**
     * The self-related events carry no talkId, so mCid alone identifies the call for each of them.
     */
    public void onSelfRoleChange(MeetingMemberRole old, MeetingMemberRole nw, boolean isFirst) {
        mMsgDispatcher.onSelfRoleChange(mCid, old, nw, isFirst);
    }

    /**
     * Pass and refuse are separate callbacks with no payload, so the outcome is conveyed only by
     * which dispatcher method is called.
     */
    public void onSelfHandupPass() {
        mMsgDispatcher.onSelfHandupPass(mCid);
    }

    public void onSelfHandupRefuse() {
        mMsgDispatcher.onSelfHandupRefuse(mCid);
    }

    public void onSelfFocusChange(final boolean focused) {
        mMsgDispatcher.onSelfFocusChange(mCid, focused);
    }

    public void onSelfLocalRecordPermChange(boolean isAllow) {
        mMsgDispatcher.onSelfLocalRecordPermChange(mCid, isAllow);
    }

    /**
     * Both totals are forwarded so a listener can work out the difference itself. For example, old
     * 3 and nw 5 means two more users.
     */
    public void onInteractiveUserCountChange(int old, int nw) {
        mMsgDispatcher.onInteractiveUserCountChange(mCid, old, nw);
    }

    public void onInteractiveUserAdded(List<MeetingMemberInfo> newMembers) {
        mMsgDispatcher.onInteractiveUserAdded(mCid, newMembers);
    }

    /**
     * Both lists are handed on by reference exactly as received; nothing here copies them or
     * matches old entries to modified ones.
     */
    public void onInteractiveUserUpdated(List<MeetingMemberInfo> oldMembers, List<MeetingMemberInfo> modifiedMembers) {
        mMsgDispatcher.onInteractiveUserUpdated(mCid, oldMembers, modifiedMembers);
    }

    /**
     * Deleted members arrive as MeetingDeletedMember entries rather than MeetingMemberInfo, and
     * they are forwarded in that form.
     */
    public void onInteractiveUserDeleted(List<MeetingDeletedMember> deletedMembers) {
        mMsgDispatcher.onInteractiveUserDeleted(mCid, deletedMembers);
    }

    /**
     * A full change carries no list, only the call id, so a listener that needs the members must
     * obtain them elsewhere.
     */
    public void onInteractiveUserFullyChanged() {
        mMsgDispatcher.onInteractiveUserFullyChanged(mCid);

    }

    @Override
    public void onInteractiveUserOrderChanged() {
        mMsgDispatcher.onInteractiveUserOrderChanged(mCid);

    }

    /**
     * The broadcast user callbacks mirror the interactive user ones one for one: added, updated,
     * deleted, fully changed and order changed, each tagged with mCid.
     */
    public void onBroadcastUserAdded(List<MeetingMemberInfo> addedMembers) {
        mMsgDispatcher.onBroadcastUserAdded(mCid, addedMembers);
    }

    public void onBroadcastUserUpdated(List<MeetingMemberInfo> oldMembers, List<MeetingMemberInfo> modifiedMembers) {
        mMsgDispatcher.onBroadcastUserUpdated(mCid, oldMembers, modifiedMembers);
    }

    public void onBroadcastUserDeleted(List<MeetingDeletedMember> deletedMembers) {
        mMsgDispatcher.onBroadcastUserDeleted(mCid, deletedMembers);
    }

    public void onBroadcastUserFullyChanged() {
        mMsgDispatcher.onBroadcastUserFullyChanged(mCid);

    }

    @Override
    public void onBroadcastUserOrderChanged() {
        mMsgDispatcher.onBroadcastUserOrderChanged(mCid);

    }

    /**
     * The lobby user callbacks follow the same count, list and full-change shape as the
     * interactive and broadcast groups.
     */
    public void onLobbyUserCountChange(int old, int nw) {
        mMsgDispatcher.onLobbyUserCountChange(mCid, old, nw);
    }

    @Override
    public void onLobbyUserAdded(List<MeetingMemberInfo> newMembers) {
        mMsgDispatcher.onLobbyUserAdded(mCid, newMembers);
    }

    @Override
    public void onLobbyUserUpdated(List<MeetingMemberInfo> oldMembers, List<MeetingMemberInfo> modifiedMembers) {
        mMsgDispatcher.onLobbyUserUpdated(mCid, oldMembers, modifiedMembers);
    }

    @Override
    public void onLobbyUserDeleted(List<MeetingDeletedMember> deletedMembers) {
        mMsgDispatcher.onLobbyUserDeleted(mCid, deletedMembers);
    }

    @Override
    public void onLobbyUserFullyChanged() {
        mMsgDispatcher.onLobbyUserFullyChanged(mCid);

    }

    @Override
    public void onLobbyUserOrderChanged() {
        mMsgDispatcher.onLobbyUserOrderChanged(mCid);
    }

    /**
     * Old and new self info are forwarded as a pair; no field-by-field comparison is done here.
     */
    public void onSelfInfoChange(MeetingMemberInfo oldInfo, MeetingMemberInfo newInfo) {
        mMsgDispatcher.onSelfInfoChange(mCid, oldInfo, newInfo);
    }

    /**
     * Sharer ids come as old and new Integer lists. Which ids were added or removed is not
     * computed here and is left to the listener.
     */
    public void onSharerChanged(List<Integer> oldList, List<Integer> newList) {
        mMsgDispatcher.onSharerChanged(mCid, oldList, newList);
    }

    public void onShareSendStart() {
        mMsgDispatcher.onShareSendStart(mCid);
    }

    @Override
    public void onShareSendStop() {
        mMsgDispatcher.onShareSendStop(mCid);
    }

    @Override
    public void onShareRecvStart() {
        mMsgDispatcher.onShareRecvStart(mCid);
    }

    @Override
    public void onShareRecvStop() {
        mMsgDispatcher.onShareRecvStop(mCid);
    }

    @Override
    public void onShareGrabbed() {
        mMsgDispatcher.onShareGrabbed(mCid);
    }

    public void onMeetingConnecting() {
        mMsgDispatcher.onMeetingConnecting(mCid);
    }

    public void onMeetingConnected() {
        mMsgDispatcher.onMeetingConnected(mCid);
    }

    /**
     * Finish events come in three forms. Each carries bizCode and message plus one extra: a finish
     * entity, a wait time, or a conflicting meeting id.
     */
    public void onMeetingFinished(int bizCode, String message, MeetingFinishEntity meetingFinishEntity) {
        mMsgDispatcher.onMeetingFinished(mCid, bizCode, message, meetingFinishEntity);
    }

    public void onMeetingFinishedByBeforeHost(int bizCode, String message,int meetingWaitTime) {
        mMsgDispatcher.onMeetingFinishedByBeforeHost(mCid, bizCode, message, meetingWaitTime);
    }

    @Override
    public void onMeetingFinishedByConflict(int bizCode, String message, String meetingId) {
        mMsgDispatcher.onMeetingFinishedByConflict(mCid, bizCode, message, meetingId);
    }

    /**
     * token, isOn and expired go out untouched. expired is not interpreted or converted at this
     * layer.
     */
    @Override
    public void onSelfSetAudio(String token, boolean isOn, int expired) {
        mMsgDispatcher.onSelfSetAudio(mCid, token, isOn, expired);
    }

    @Override
    public void onSelfSetVideo(String token, boolean isOn, int expired) {
        mMsgDispatcher.onSelfSetVideo(mCid, token, isOn, expired);
    }


    /**
     * Mute, unmute, video on and video off each have their own dispatcher method taking bizCode
     * and msg, rather than one method with a flag.
     */
    public void onSelfMute(int bizCode, String msg) {
        mMsgDispatcher.onSelfMute(mCid, bizCode, msg);
    }

    public void onSelfUnMute(int bizCode, String msg) {
        mMsgDispatcher.onSelfUnMute(mCid, bizCode, msg);
    }

    public void onSelfVideoOn(int bizCode, String msg) {
        mMsgDispatcher.onSelfVideoOn(mCid, bizCode, msg);
    }

    public void onSelfVideoOff(int bizCode, String msg) {
        mMsgDispatcher.onSelfVideoOff(mCid, bizCode, msg);
    }

    public void onSelfHandUp(int bizCode, String message) {
        mMsgDispatcher.onSelfHandUp(mCid, bizCode, message);
    }

    public void onSelfCancelHandUp(int bizCode, String message) {
        mMsgDispatcher.onSelfCancelHandUp(mCid, bizCode, message);
    }

    /**
     * A single boolean reports whether the local user is now in the lobby; entering and leaving
     * share this one callback.
     */
    public void onSelfLobbyChange(boolean isInLobby) {
        mMsgDispatcher.onSelfLobbyChange(mCid, isInLobby);
    }

    public void onLobbySettingChanged(MeetingLobbySetting old, MeetingLobbySetting nw) {
        mMsgDispatcher.onLobbySettingChanged(mCid, old, nw);
    }

    @Override
    public void onChimeSettingChanged() {
        mMsgDispatcher.onChimeSettingChanged(mCid);
    }

    @Override
    public void onChatSettingChanged(MeetingChatSetting oldSetting, MeetingChatSetting newSetting) {
        mMsgDispatcher.onChatSettingChanged(mCid, oldSetting, newSetting);
    }


    /**
     * Q&A settings follow the same old/new forwarding used for the lobby and chat settings.
     */
    public void onQaSettingChanged(MeetingQASetting old, MeetingQASetting nw) {
        mMsgDispatcher.onQaSettingChanged(mCid, old, nw);
    }

    /**
     * Only old and data are forwarded, together with mCid; the talkId argument is not.
     */
    public void onSpeakerSwitchDurationChanged(int talkId, int old, int data) {
        mMsgDispatcher.onSpeakerSwitchDurationChanged(mCid, old, data);
    }

    @Override
    public void onRecordSettingChanged() {
        mMsgDispatcher.onRecordSettingChanged(mCid);
    }

    public void onLockChanged(boolean old, boolean data) {
        mMsgDispatcher.onLockChanged(mCid, old, data);
    }

    public void onAllowRenameSelfChanged(boolean oldData, boolean newData) {
        mMsgDispatcher.onAllowRenameSelfChanged(mCid, oldData, newData);
    }

    /**
     * Spotlight ids, like sharer ids, are passed as old and new Integer lists without diffing.
     */
    public void onVideoSpotlightChanged(List<Integer> oldList, List<Integer> newList) {
        mMsgDispatcher.onVideoSpotlightChanged(mCid, oldList, newList);
    }

    public void onHandUpChanged(List<MeetingSimpleMemberInfo> old, List<MeetingSimpleMemberInfo> nw) {
        mMsgDispatcher.onHandUpChanged(mCid, old, nw);
    }

    /**
     * The vote callbacks tag each event with mCid and do not pass on their talkId; a vote id,
     * where present, is forwarded as a string.
     */
    public void onVoteListUpdate(int talkId) {
        mMsgDispatcher.onVoteListUpdate(mCid);
    }

    /**
     * The VoteStatus value is forwarded as received, after mCid and voteId.
     */
    @Override
    public void onVoteStatusUpdate(int talkId, String voteId, VoteStatus type) {
        mMsgDispatcher.onVoteStatusUpdate(mCid, voteId, type);
    }

    /**
     * The sharing flag travels with the vote id, so a listener can tell which vote started or
     * stopped sharing.
     */
    public void onVoteSharingNotify(int talkId, String voteId, boolean sharing) {
        mMsgDispatcher.onVoteSharingNotify(mCid, voteId, sharing);
    }

    public void onVoteStatisticsUpdate(int talkId, String id) {
        mMsgDispatcher.onVoteStatisticsUpdate(mCid, id);
    }

    @Override
    public void onVoteAdd(int talkId, String voteId) {
        mMsgDispatcher.onVoteAdd(mCid, voteId);
    }

    @Override
    public void onVoteDelete(int talkId, String voteId) {
        mMsgDispatcher.onVoteDelete(mCid, voteId);
    }

    @Override
    public void onVoteModify(int talkId, String voteId) {
        mMsgDispatcher.onVoteModify(mCid, voteId);
    }

    /**
     * Unlike the vote callbacks, these four media callbacks forward the caller's talkId instead of
     * mCid, along with bizCode and message.
     */
    @Override
    public void onAudioRecvOn(int talkId, int bizCode, String message) {
        mMsgDispatcher.onAudioRecvOn(talkId, bizCode, message);
    }

    @Override
    public void onAudioRecvOff(int talkId, int bizCode, String message) {
        mMsgDispatcher.onAudioRecvOff(talkId, bizCode, message);
    }

    @Override
    public void onVideoBlocked(int talkId, int bizCode, String message) {
        mMsgDispatcher.onVideoBlocked(talkId, bizCode, message);
    }

    @Override
    public void onVideoUnBlocked(int talkId, int bizCode, String message) {
        mMsgDispatcher.onVideoUnBlocked(talkId, bizCode, message);
    }
}
