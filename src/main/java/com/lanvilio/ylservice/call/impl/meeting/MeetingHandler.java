/*
 * Binds one call's meeting, named by mCid, to the core's static Meeting, MeetingRecord and
 * MeetingVote APIs. initialize registers the observers and unInitialize removes them. Until
 * initialize runs, no event reaches the listeners. Each core event is dropped unless its talk id
 * equals mCid; otherwise it is converted through MeetingConverter and passed to mObserver.
 * Requests read state from the core on every call, or send the change with a callback built by
 * result. mLastInfo and mLastSelf are refreshed at connect and on data and self events, so
 * onFinished can still fill its entity.
 */
package com.lanvilio.ylservice.call.impl.meeting;

import android.text.TextUtils;

import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.callbacks.MeetingBizCodeCallback;
import com.lanvilio.aqua.meeting.delegates.MeetingEventObserver;
import com.lanvilio.aqua.meeting.delegates.MeetingStateObserver;
import com.lanvilio.aqua.meeting.types.Barrage;
import com.lanvilio.aqua.meeting.types.InviteInfo;
import com.lanvilio.aqua.meeting.types.InviteType;
import com.lanvilio.aqua.meeting.types.MeetingData;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberListType;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.aqua.meeting.types.RtmpState;
import com.lanvilio.aqua.meetingrecord.MeetingRecord;
import com.lanvilio.aqua.meetingvote.MeetingVote;
import com.lanvilio.aqua.meetingvote.delegates.MeetingVoteObserver;
import com.lanvilio.aqua.meetingvote.types.VoteInfo;
import com.lanvilio.aqua.meetingvote.types.VoteStatus;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.HttpCallEventWrapper;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.InnerMeetingObserver;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.BarragePosition;
import com.lanvilio.ylservice.call.impl.meeting.entity.DesignatedUserEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAnnotationPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAutoAdmitted;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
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
import com.lanvilio.ylservice.call.impl.meeting.entity.PolymericRecordEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.Receiver;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordInfoEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordTipNotifyState;
import com.lanvilio.ylservice.call.impl.meeting.entity.VoteMainInfo;
import com.lanvilio.ylservice.call.impl.meeting.observer.MeetingRecordObserverWrapper;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.lanvilio.ylservice.call.impl.meeting.MeetingConverter.convert;

/**
 * The meeting of one call, over the core's meeting module: the state wrapper tells how the
 * meeting connects and ends, the record wrapper how it is recorded, and the meeting's event
 * observer what changes in it; each is turned into the SDK's entities and told to the dispatcher
 * through an InnerMeetingObserver bound to the cid. Requests go to the core with the cid and
 * answer their CallBack on the main thread.
 */
public class MeetingHandler implements IMeetingHandler {
    /**
     * Used as the log tag, the name given to the callback helper, and the tag of both wrappers.
     */
    private static final String TAG = "MeetingHandler";

    /**
     * The call id that every request carries and that every event is matched against. setCid keeps
     * this field, mObserver and both wrappers on the same value.
     */
    private int mCid;
    /**
     * True between initialize and unInitialize. It stops a second registration, and
     * searchSimpleMembers reports it as the result code.
     */
    private boolean mInit;
    /**
     * Receives the converted events and hands them to the dispatcher set in the constructor,
     * tagged with the cid.
     */
    private final InnerMeetingObserver mObserver = new InnerMeetingObserver();
    private final CallBackHelper mCallBackHelper = CallBackHelper.create(TAG);
    /** Kept from the last report, so that a finished meeting can still be described. */
    private MeetingInfoDatum mLastInfo;
    /**
     * The local member as last reported. It is filled by remember, by the first added entry
     * flagged self, and by each self-info change.
     */
    private MeetingMemberInfo mLastSelf;

    /**
     * Turns the core's connection states into meeting listener calls. Its native observer is what
     * initialize registers with Meeting.
     */
    private final HttpCallEventWrapper mStateWrapper = new HttpCallEventWrapper() {
        @Override
        public void onConnecting() {
            mObserver.onMeetingConnecting();
        }

        @Override
        public void onConnected() {
            // Caches the meeting data and the local member before listeners hear of the
            // connection, so a finish that follows has them. This also covers a meeting whose data
            // events were missed.
            remember();
            mObserver.onMeetingConnected();
        }

        @Override
        public void onFinished(int bizCode, String bizMsg) {
            // Built from the cache, not from the core. Either value is null if nothing has filled
            // it since construction.
            MeetingFinishEntity entity = new MeetingFinishEntity();
            entity.setMeetingInfoDatum(mLastInfo);
            entity.setSelfMemberInfo(mLastSelf);
            mObserver.onMeetingFinished(bizCode, bizMsg, entity);
        }

        @Override
        public void onFinishedByBeforeHost(int bizCode, String bizMsg, int retryTime) {
            mObserver.onMeetingFinishedByBeforeHost(bizCode, bizMsg, retryTime);
        }

        @Override
        public void onFinishedByConflict(int bizCode, String bizMsg, String conflictCallIds) {
            mObserver.onMeetingFinishedByConflict(bizCode, bizMsg, conflictCallIds);
        }
    };

    private final MeetingRecordObserverWrapper mRecordWrapper = new MeetingRecordObserverWrapper() {
        @Override
        public void onPolymericRecordStateChanged(int id, PolymericRecordEntity entity) {
            // The flag tells whether the local member did it. With no local member, selfGetUserId
            // gives -1, so the flag is true only if the operator's id is also -1.
            mObserver.onPolymericRecordStateChanged(entity, entity.getOperatorUserId() == selfGetUserId());
        }

        @Override
        public void onCloudRecordStateChanged(int id, RecordInfoEntity recordInfo) {
            mObserver.onCloudRecordStateChanged(id, recordInfo);
        }
    };

    private final MeetingEventObserver mEventObserver = new MeetingEventObserver() {
        @Override
        public void onMembersAdded(int talkId, MemberListType list, List<MemberInfo> added) {
            // Meeting.addEventObserver is static, so every handler sees the events of every call,
            // and each one drops those whose talk id is not its own. The other callbacks filter
            // the same way.
            if (talkId != mCid) {
                return;
            }
            // All added entries are converted before the loop. The self entry is converted a
            // second time at 599 to refresh the cache.
            List<MeetingMemberInfo> members = MeetingConverter.convertMembers(added);
            for (MemberInfo info : added) {
                if (info.getSelf()) {
                    // The cache is set before onSelfRoleChange, so a listener that asks about the
                    // finish entity or the last self already sees this member.
                    mLastSelf = convert(info);
                    // The local member's first report: its role is told as a change from nothing.
                    mObserver.onSelfRoleChange(MeetingMemberRole.INVALID, mLastSelf.getRole(), true);
                }
            }
            // The lobby and broadcast lists have their own callbacks. Any other list type is
            // reported as interactive.
            if (list == MemberListType.LOBBY) {
                mObserver.onLobbyUserAdded(members);
            } else if (list == MemberListType.BROADCAST) {
                mObserver.onBroadcastUserAdded(members);
            } else {
                mObserver.onInteractiveUserAdded(members);
            }
        }

        @Override
        public void onMembersUpdated(int talkId, MemberListType list, List<MemberInfo> oldInfos, List<MemberInfo> newInfos) {
            if (talkId != mCid) {
                return;
            }
            // Both lists are converted whole. Listeners receive the old and new entries in the
            // core's order, with no pairing done here.
            List<MeetingMemberInfo> olds = MeetingConverter.convertMembers(oldInfos);
            List<MeetingMemberInfo> news = MeetingConverter.convertMembers(newInfos);
            if (list == MemberListType.LOBBY) {
                mObserver.onLobbyUserUpdated(olds, news);
            } else if (list == MemberListType.BROADCAST) {
                mObserver.onBroadcastUserUpdated(olds, news);
            } else {
                mObserver.onInteractiveUserUpdated(olds, news);
            }
        }

        @Override
        public void onMembersDeleted(int talkId, MemberListType list, List<MemberInfo> deleted) {
            if (talkId != mCid) {
                return;
            }
            // Deleted entries keep only the id and the name, built by MeetingConverter.deleted.
            if (list == MemberListType.LOBBY) {
                mObserver.onLobbyUserDeleted(MeetingConverter.deleted(deleted));
            } else if (list == MemberListType.BROADCAST) {
                mObserver.onBroadcastUserDeleted(MeetingConverter.deleted(deleted));
            } else {
                mObserver.onInteractiveUserDeleted(MeetingConverter.deleted(deleted));
            }
        }

        @Override
        public void onMemberCountChanged(int talkId, MemberListType list, int oldCount, int newCount) {
            if (talkId != mCid) {
                return;
            }
            // Only the lobby and interactive counts are passed on. A count change for any other
            // list type produces no call.
            if (list == MemberListType.LOBBY) {
                mObserver.onLobbyUserCountChange(oldCount, newCount);
            } else if (list == MemberListType.INTERACTIVE) {
                mObserver.onInteractiveUserCountChange(oldCount, newCount);
            }
        }

        @Override
        public void onSelfInfoChanged(int talkId, MemberInfo oldInfo, MemberInfo newInfo) {
            if (talkId != mCid) {
                return;
            }
            // Both infos must be non-null, because the comparisons below read from the converted
            // entities and convert maps null to null.
            MeetingMemberInfo olds = convert(oldInfo);
            MeetingMemberInfo news = convert(newInfo);
            // The cache is updated before any listener runs, so listeners reading the last self
            // see the new state.
            mLastSelf = news;
            mObserver.onSelfInfoChange(olds, news);
            // Each narrower listener fires only when its field differs, after the general
            // onSelfInfoChange. For example, going from HOST to CO_HOST gives onSelfInfoChange and
            // then onSelfRoleChange(HOST, CO_HOST, false). The false tells this apart from the
            // first report at 601.
            if (olds.getRole() != news.getRole()) {
                mObserver.onSelfRoleChange(olds.getRole(), news.getRole(), false);
            }
            if (olds.getInLobby() != news.getInLobby()) {
                mObserver.onSelfLobbyChange(news.getInLobby());
            }
            if (olds.getPermRecord() != news.getPermRecord()) {
                mObserver.onSelfLocalRecordPermChange(news.getPermRecord());
            }
            if (olds.getSpotLight() != news.getSpotLight()) {
                mObserver.onSelfFocusChange(news.getSpotLight());
            }
        }

        @Override
        public void onHandUpChanged(int talkId, List<MemberInfo> oldList, List<MemberInfo> newList) {
            if (talkId == mCid) {
                mObserver.onHandUpChanged(MeetingConverter.simples(oldList), MeetingConverter.simples(newList));
            }
        }

        @Override
        public void onHandUpResult(int talkId, boolean passed) {
            if (talkId != mCid) {
                return;
            }
            // The core's single boolean is split into two listener calls.
            if (passed) {
                mObserver.onSelfHandupPass();
            } else {
                mObserver.onSelfHandupRefuse();
            }
        }

        @Override
        public void onSpotlightChanged(int talkId, List<Integer> oldIds, List<Integer> newIds) {
            if (talkId == mCid) {
                mObserver.onVideoSpotlightChanged(oldIds, newIds);
            }
        }

        @Override
        public void onSharerChanged(int talkId, List<Integer> oldIds, List<Integer> newIds) {
            if (talkId == mCid) {
                mObserver.onSharerChanged(oldIds, newIds);
            }
        }

        @Override
        public void onShareSendStart(int talkId) {
            if (talkId == mCid) {
                mObserver.onShareSendStart();
            }
        }

        @Override
        public void onShareSendStop(int talkId) {
            if (talkId == mCid) {
                mObserver.onShareSendStop();
            }
        }

        @Override
        public void onShareRecvStart(int talkId) {
            if (talkId == mCid) {
                mObserver.onShareRecvStart();
            }
        }

        @Override
        public void onShareRecvStop(int talkId) {
            if (talkId == mCid) {
                mObserver.onShareRecvStop();
            }
        }

        @Override
        public void onShareGrabbed(int talkId) {
            if (talkId == mCid) {
                mObserver.onShareGrabbed();
            }
        }

        // Fields are compared in groups, and each group fires its listener once. If the speak mode
        // and mute-on-join both change, a single onMediaSettingChange carries both. The vote,
        // watermark, mobile-share, join-before-host and designated-sharer fields are not compared,
        // so a change to them alone is not reported.
        @Override
        public void onSettingChanged(int talkId, MeetingSetting oldSetting, MeetingSetting newSetting) {
            if (talkId != mCid) {
                return;
            }
            if (oldSetting.getLocked() != newSetting.getLocked()) {
                mObserver.onLockChanged(oldSetting.getLocked(), newSetting.getLocked());
            }
            if (oldSetting.getLobbyEnabled() != newSetting.getLobbyEnabled()
                    || oldSetting.getLobbyAdmitColleague() != newSetting.getLobbyAdmitColleague()
                    || oldSetting.getLobbyAdmitInvitee() != newSetting.getLobbyAdmitInvitee()) {
                // The lobby listener receives full MeetingLobbySetting values built from the old
                // and new settings, not just the fields that differ.
                mObserver.onLobbySettingChanged(MeetingConverter.lobbySetting(oldSetting), MeetingConverter.lobbySetting(newSetting));
            }
            if (oldSetting.getSpeakMode() != newSetting.getSpeakMode() || oldSetting.getMuteOnJoin() != newSetting.getMuteOnJoin()
                    || oldSetting.getSharePermission() != newSetting.getSharePermission()
                    || oldSetting.getAnnotationPermission() != newSetting.getAnnotationPermission()) {
                mObserver.onMediaSettingChange(MeetingConverter.mediaSetting(oldSetting), MeetingConverter.mediaSetting(newSetting));
            }
            if (oldSetting.getAttendeeChatPermission() != newSetting.getAttendeeChatPermission()
                    || oldSetting.getAudienceChatPermission() != newSetting.getAudienceChatPermission()) {
                mObserver.onChatSettingChanged(MeetingConverter.chatSetting(oldSetting), MeetingConverter.chatSetting(newSetting));
            }
            if (oldSetting.getQaEnabled() != newSetting.getQaEnabled()
                    || oldSetting.getQaAllowAnonymous() != newSetting.getQaAllowAnonymous()) {
                mObserver.onQaSettingChanged(MeetingConverter.qaSetting(oldSetting), MeetingConverter.qaSetting(newSetting));
            }
            if (oldSetting.getAllowRenameSelf() != newSetting.getAllowRenameSelf()) {
                mObserver.onAllowRenameSelfChanged(oldSetting.getAllowRenameSelf(), newSetting.getAllowRenameSelf());
            }
            if (oldSetting.getShowAvatar() != newSetting.getShowAvatar()) {
                // No values are passed. Listeners read getShowAvatar, which by now returns the new
                // value.
                mObserver.onUpdateShowAvatar();
            }
        }

        @Override
        public void onMeetingDataChanged(int talkId, MeetingData oldData, MeetingData newData) {
            if (talkId == mCid) {
                // The cache takes the new data before the listener is told. The old value is
                // converted only for the call.
                mLastInfo = convert(newData);
                mObserver.onMeetingInfoChanged(convert(oldData), mLastInfo);
            }
        }

        @Override
        public void onAudioRequest(int talkId, String token, boolean on, int expired) {
            if (talkId == mCid) {
                // The token is what selfUnMute(token, ...) takes back when the local member agrees
                // to a request. The on and expired values pass through unchanged.
                mObserver.onSelfSetAudio(token, on, expired);
            }
        }

        @Override
        public void onVideoRequest(int talkId, String token, boolean on, int expired) {
            if (talkId == mCid) {
                mObserver.onSelfSetVideo(token, on, expired);
            }
        }

        @Override
        public void onRtmpStateChanged(int talkId, RtmpState oldState, RtmpState newState) {
            if (talkId == mCid) {
                // Both states are converted by name. The false third argument separates this core
                // event from other reports of the same listener.
                mObserver.onRtmpStatusChange(convert(oldState, MeetingRtmpStatus.class),
                        convert(newState, MeetingRtmpStatus.class), false);
            }
        }

        @Override
        public void onBarrageUpdated(int talkId) {
            if (talkId == mCid) {
                mObserver.onBarrageUpdated(talkId);
            }
        }

        @Override
        public void onRecordNotifyChanged(int talkId, boolean showing) {
            if (talkId == mCid) {
                // The core's boolean maps onto the two notify states, the same way
                // getRecordTipNotifyState does.
                mObserver.onRecordNotifyChanged(talkId, showing ? RecordTipNotifyState.Showing : RecordTipNotifyState.Closed);
            }
        }
    };

    /**
     * Vote events are filtered by talk id like the meeting events and passed on with the core's
     * own VoteStatus.
     */
    private final MeetingVoteObserver mVoteObserver = new MeetingVoteObserver() {
        @Override
        public void onVoteListUpdate(int talkId) {
            if (talkId == mCid) {
                mObserver.onVoteListUpdate(talkId);
            }
        }

        @Override
        public void onVoteAdd(int talkId, String voteId) {
            if (talkId == mCid) {
                mObserver.onVoteAdd(talkId, voteId);
            }
        }

        @Override
        public void onVoteStatusUpdate(int talkId, String voteId, VoteStatus status) {
            if (talkId == mCid) {
                mObserver.onVoteStatusUpdate(talkId, voteId, status);
            }
        }

        @Override
        public void onVoteStatisticsUpdate(int talkId, String voteId) {
            if (talkId == mCid) {
                mObserver.onVoteStatisticsUpdate(talkId, voteId);
            }
        }
    };

    /**
     * The dispatcher is set before the cid so that the observer is fully bound. Nothing is
     * registered here: initialize must be called before events flow.
     */
    public MeetingHandler(int cid, ICallMessageDisapatcher dispatcher) {
        mObserver.setMsgDispatcher(dispatcher);
        mStateWrapper.setTag(TAG);
        mRecordWrapper.setTag(TAG);
        setCid(cid);
    }

    /**
     * All four holders must agree. Changing the cid while initialized immediately redirects the
     * event filter and the ids used by later requests.
     */
    public void setCid(int cid) {
        mCid = cid;
        mObserver.setCid(cid);
        mStateWrapper.setCallId(cid);
        mRecordWrapper.setCid(cid);
    }

    /** Starts taking the meeting's events. */
    public void initialize() {
        // The flag stops a second call from adding the same observers twice.
        if (mInit) {
            return;
        }
        Meeting.addStateObserver(mStateWrapper.getNativeObserver());
        Meeting.addEventObserver(mEventObserver);
        MeetingVote.addObserver(mVoteObserver);
        mRecordWrapper.initialize();
        mInit = true;
        // Runs after registration, so a meeting that was already connected before initialize still
        // has its data and local member cached.
        remember();
    }

    /**
     * There is no guard here: the observers are removed and the flag cleared every time. After
     * this, searchSimpleMembers reports ERR_NOT_IN_MEETING.
     */
    public void unInitialize() {
        Meeting.removeStateObserver(mStateWrapper.getNativeObserver());
        Meeting.removeEventObserver(mEventObserver);
        MeetingVote.removeObserver(mVoteObserver);
        mRecordWrapper.unInitialize();
        mInit = false;
    }

    /**
     * Each cached value is overwritten only when the core returns one, so an earlier value
     * survives once the core has none.
     */
    private void remember() {
        MeetingData data = Meeting.getMeetingData(mCid);
        if (data != null) {
            mLastInfo = convert(data);
        }
        MemberInfo self = Meeting.getSelfInfo(mCid);
        if (self != null) {
            mLastSelf = convert(self);
        }
    }

    /** A core callback that answers callBack (which may be null) for method. */
    private MeetingBizCodeCallback result(String method, Object param, CallBack<Void, BizCodeModel> callBack) {
        // The request is logged when it is sent. The returned callback captures the method and
        // param so that the answer is handled under the same names.
        YLogHelper.logISet(TAG, method, "cid", mCid, "param", param);
        return new MeetingBizCodeCallback() {
            @Override
            public void onMeetingBizCodeCallback(int bizCode, String message) {
                // Every core answer, success or failure, goes through the shared helper.
                mCallBackHelper.executeCallback(bizCode, message, method, param, callBack);
            }
        };
    }

    /**
     * Falls back to a default MeetingSetting when the core has none, so the setting getters answer
     * from defaults rather than throwing.
     */
    private MeetingSetting setting() {
        MeetingSetting setting = Meeting.getSetting(mCid);
        return setting == null ? new MeetingSetting() : setting;
    }

    /** Changes the meeting's settings (host): change edits a copy of the current ones. */
    private void changeSetting(String method, Object param, CallBack<Void, BizCodeModel> callBack,
                               SettingChange change) {
        // The current setting is read, changed in one field (or a few), and sent whole, so
        // untouched fields keep their current values. For example, setLock(true) sends the current
        // setting with locked set to true.
        MeetingSetting setting = setting();
        change.apply(setting);
        Meeting.setSetting(mCid, setting, result(method, param, callBack));
    }

    private interface SettingChange {
        void apply(MeetingSetting setting);
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    // ------------------------------------------------------------------ the local member

    @Override
    public MeetingMemberInfo selfGetInfo() {
        // An empty entity stands for no meeting, so callers such as selfInLobby need no null
        // check.
        MemberInfo self = Meeting.getSelfInfo(mCid);
        return self == null ? new MeetingMemberInfo() : convert(self);
    }

    @Override
    public MeetingMemberRole selfGetRole() {
        return selfGetInfo().getRole();
    }

    @Override
    public int selfGetUserId() {
        MemberInfo self = Meeting.getSelfInfo(mCid);
        // -1 stands for no local member, as in the record wrapper's operator check.
        return self == null ? -1 : self.getUserId();
    }

    @Override
    public boolean selfIsHost() {
        return MeetingMemberRole.HOST == selfGetRole();
    }

    @Override
    public boolean selfIsHoster() {
        MeetingMemberRole role = selfGetRole();
        return MeetingMemberRole.HOST == role || MeetingMemberRole.CO_HOST == role;
    }

    @Override
    public boolean selfInLobby() {
        return selfGetInfo().getInLobby();
    }

    /** The local member's request: callBack is answered, and the result goes to the listeners too. */
    private MeetingBizCodeCallback selfResult(String method, CallBack<Void, BizCodeModel> callBack, SelfReport report) {
        // The inner callback answers callBack and the report reaches the listeners. Both run for
        // every code, success or failure, so the listener methods receive bizCode and message to
        // judge by.
        MeetingBizCodeCallback inner = result(method, "", callBack);
        return new MeetingBizCodeCallback() {
            @Override
            public void onMeetingBizCodeCallback(int bizCode, String message) {
                inner.onMeetingBizCodeCallback(bizCode, message);
                report.report(bizCode, message);
            }
        };
    }

    private interface SelfReport {
        void report(int bizCode, String message);
    }

    @Override
    public void selfMute(CallBack<Void, BizCodeModel> callBack) {
        // Muting sends no token, unlike unmuting.
        Meeting.selfSetAudio(mCid, false, null, selfResult("selfMute", callBack, mObserver::onSelfMute));
    }

    @Override
    public void selfUnMute(CallBack<Void, BizCodeModel> callBack) {
        // Delegates with a null token, which is the plain unmute.
        selfUnMute(null, callBack);
    }

    @Override
    public void selfUnMute(String token, CallBack<Void, BizCodeModel> callBack) {
        Meeting.selfSetAudio(mCid, true, token, selfResult("selfUnMute", callBack, mObserver::onSelfUnMute));
    }

    @Override
    public void selfSetVideoOn(CallBack<Void, BizCodeModel> callBack) {
        selfSetVideoOn(null, callBack);
    }

    @Override
    public void selfSetVideoOn(String token, CallBack<Void, BizCodeModel> callBack) {
        Meeting.selfSetVideo(mCid, true, selfResult("selfSetVideoOn", callBack, mObserver::onSelfVideoOn));
    }

    @Override
    public void selfSetVideoOff(CallBack<Void, BizCodeModel> callBack) {
        Meeting.selfSetVideo(mCid, false, selfResult("selfSetVideoOff", callBack, mObserver::onSelfVideoOff));
    }

    @Override
    public void selfHandUp(CallBack<Void, BizCodeModel> callBack) {
        // Raising and lowering a hand are one core call with a flag. Each is reported to its own
        // listener method.
        Meeting.selfHandUp(mCid, true, selfResult("selfHandUp", callBack, mObserver::onSelfHandUp));
    }

    @Override
    public void selfCancelHandUp(CallBack<Void, BizCodeModel> callBack) {
        Meeting.selfHandUp(mCid, false, selfResult("selfCancelHandUp", callBack, mObserver::onSelfCancelHandUp));
    }

    @Override
    public void setMicAvailable(boolean available, CallBack<Void, BizCodeModel> callBack) {
        // The second argument picks the device: true is the microphone, false the camera.
        Meeting.selfSetDevice(mCid, true, available, result("setMicAvailable", available, callBack));
    }

    @Override
    public void setCameraAvailable(boolean available, CallBack<Void, BizCodeModel> callBack) {
        Meeting.selfSetDevice(mCid, false, available, result("setCameraAvailable", available, callBack));
    }

    // ------------------------------------------------------------------ the meeting

    @Override
    public void leave(CallBack<Void, BizCodeModel> callBack) {
        Meeting.leave(mCid, result("leave", "", callBack));
    }

    @Override
    public void end(CallBack<Void, BizCodeModel> callBack) {
        Meeting.end(mCid, result("end", "", callBack));
    }

    @Override
    public void invite(List<String> contacts, MeetingInviteType type, CallBack<Void, BizCodeModel> callBack) {
        // Every contact gets the same invite type. For example, two numbers with one type give two
        // InviteInfo entries. The contact list must not be null, and an empty list sends an empty
        // invite list.
        List<InviteInfo> invites = new ArrayList<>();
        for (String contact : contacts) {
            InviteInfo invite = new InviteInfo();
            invite.setType(convert(type, InviteType.class));
            invite.setValue(contact);
            invites.add(invite);
        }
        Meeting.invite(mCid, invites, result("invite", contacts + " " + type, callBack));
    }

    @Override
    public void invite(String contact, MeetingInviteType type, CallBack<Void, BizCodeModel> callBack) {
        // The single-contact form is a one-element list sent through the list form.
        invite(Collections.singletonList(contact), type, callBack);
    }

    private MeetingData data() {
        MeetingData data = Meeting.getMeetingData(mCid);
        // A default MeetingData stands in when the core has none, so the data getters return its
        // defaults.
        return data == null ? new MeetingData() : data;
    }

    @Override
    public String getMeetingTitle() {
        return data().getTitle();
    }

    @Override
    public String getMeetingNumber() {
        return data().getMeetingNumber();
    }

    @Override
    public String getMeetingPassword() {
        return data().getPassword();
    }

    @Override
    public MeetingTypes getMeetingType() {
        MeetingTypes type = convert(data().getMeetingType(), MeetingTypes.class);
        // NORMAL is returned when the core's type is null, as it is with no meeting.
        return type == null ? MeetingTypes.NORMAL : type;
    }

    @Override
    public long getJoinTime() {
        return data().getJoinTime();
    }

    @Override
    public int getInteractiveUserCount() {
        // Counted fresh from the core on each call, so no cached count can go stale.
        return Meeting.getMembers(mCid, MemberListType.INTERACTIVE).size();
    }

    @Override
    public boolean getIsReceivingShare() {
        for (MemberInfo member : Meeting.getMembers(mCid, MemberListType.INTERACTIVE)) {
            // Entries flagged as the local member are skipped, so the local member's own share is
            // not counted as receiving one.
            if (!member.getSelf() && member.getShareSending()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startSendShare(CallBack<Void, BizCodeModel> callBack) {
        Meeting.startShare(mCid, result("startSendShare", "", callBack));
    }

    @Override
    public void stopSendShare(CallBack<Void, BizCodeModel> callBack) {
        Meeting.stopShare(mCid, result("stopSendShare", "", callBack));
    }

    // ------------------------------------------------------------------ settings

    @Override
    public MeetingSpeakMode getMeetingSpeakMode() {
        // Settings getters convert by name on each call. A null from the core gives null.
        return convert(setting().getSpeakMode(), MeetingSpeakMode.class);
    }

    @Override
    public void setSpeakMode(MeetingSpeakMode speakMode, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setSpeakMode", speakMode, callBack,
                s -> s.setSpeakMode(convert(speakMode, com.lanvilio.aqua.meeting.types.SpeakMode.class)));
    }

    @Override
    public boolean getLock() {
        return setting().getLocked();
    }

    @Override
    public void setLock(boolean lock, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setLock", lock, callBack, s -> s.setLocked(lock));
    }

    @Override
    public MeetingLobbySetting getLobbySetting() {
        return MeetingConverter.lobbySetting(setting());
    }

    @Override
    public void setLobby(boolean enable, MeetingAutoAdmitted autoAdmitted, CallBack<Void, BizCodeModel> callBack) {
        // A null autoAdmitted changes only the enable flag and leaves the current admit flags as
        // they are.
        changeSetting("setLobby", enable, callBack, s -> {
            s.setLobbyEnabled(enable);
            if (autoAdmitted != null) {
                s.setLobbyAdmitColleague(autoAdmitted.getColleague());
                s.setLobbyAdmitInvitee(autoAdmitted.getInvitee());
            }
        });
    }

    @Override
    public boolean getMuteOnJoin() {
        return setting().getMuteOnJoin();
    }

    @Override
    public void setMuteOnJoin(boolean muteOnJoin, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setMuteOnJoin", muteOnJoin, callBack, s -> s.setMuteOnJoin(muteOnJoin));
    }

    @Override
    public MeetingSharePermission getSharePermission() {
        return convert(setting().getSharePermission(), MeetingSharePermission.class);
    }

    @Override
    public void setSharePermission(MeetingSharePermission permission, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setSharePermission", permission, callBack,
                s -> s.setSharePermission(convert(permission, com.lanvilio.aqua.meeting.types.SharePermission.class)));
    }

    @Override
    public List<String> getDesignatedSubjectIds() {
        // Returns a new list, so a caller's edits do not reach the setting object.
        return new ArrayList<>(setting().getDesignatedSharers());
    }

    @Override
    public MeetingAnnotationPermission getAnnotationPermission() {
        return convert(setting().getAnnotationPermission(), MeetingAnnotationPermission.class);
    }

    @Override
    public void setAnnotationPermission(MeetingAnnotationPermission permission, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setAnnotationPermission", permission, callBack,
                s -> s.setAnnotationPermission(convert(permission, com.lanvilio.aqua.meeting.types.AnnotationPermission.class)));
    }

    @Override
    public MeetingChatPermission getAttendeeChatPermission() {
        return convert(setting().getAttendeeChatPermission(), MeetingChatPermission.class);
    }

    @Override
    public void setAttendeeChatPermission(MeetingChatPermission permission, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setAttendeeChatPermission", permission, callBack,
                s -> s.setAttendeeChatPermission(convert(permission, com.lanvilio.aqua.meeting.types.ChatPermission.class)));
    }

    @Override
    public MeetingChatPermission getAudienceChatPermission() {
        return convert(setting().getAudienceChatPermission(), MeetingChatPermission.class);
    }

    @Override
    public void setAudienceChatPermission(MeetingChatPermission permission, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setAudienceChatPermission", permission, callBack,
                s -> s.setAudienceChatPermission(convert(permission, com.lanvilio.aqua.meeting.types.ChatPermission.class)));
    }

    @Override
    public boolean getAllowRenameSelf() {
        return setting().getAllowRenameSelf();
    }

    @Override
    public void setAllowRenameSelf(boolean allow, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setAllowRenameSelf", allow, callBack, s -> s.setAllowRenameSelf(allow));
    }

    @Override
    public boolean getShowAvatar() {
        return setting().getShowAvatar();
    }

    @Override
    public void setShowAvatar(boolean show, CallBack<Void, BizCodeModel> callBack) {
        changeSetting("setShowAvatar", show, callBack, s -> s.setShowAvatar(show));
    }

    @Override
    public boolean isEnableQA() {
        return setting().getQaEnabled();
    }

    @Override
    public boolean isAllowAnonymous() {
        return setting().getQaAllowAnonymous();
    }

    @Override
    public boolean isVoteEnable() {
        return setting().getVoteEnabled();
    }

    @Override
    public boolean getWatermark() {
        return setting().getWatermark();
    }

    @Override
    public boolean getMobileShareDisabled() {
        return setting().getMobileShareDisabled();
    }

    @Override
    public boolean getAllowJoinBeforeHost() {
        return setting().getAllowJoinBeforeHost();
    }

    // ------------------------------------------------------------------ members

    @Override
    public List<MeetingMemberInfo> getAllMembers() {
        // Only the interactive list is used, so lobby members are left out.
        return MeetingConverter.convertMembers(Meeting.getMembers(mCid, MemberListType.INTERACTIVE));
    }

    @Override
    public MeetingMemberInfo findMember(int userId) {
        // A null from the core gives null, because convert passes it through.
        return convert(Meeting.findMember(mCid, userId));
    }

    @Override
    public List<MeetingSimpleMemberInfo> getInteractiveSimpleMembers() {
        return MeetingConverter.simples(Meeting.getMembers(mCid, MemberListType.INTERACTIVE));
    }

    @Override
    public List<MeetingSimpleMemberInfo> getLobbySimpleMembers() {
        return MeetingConverter.simples(Meeting.getMembers(mCid, MemberListType.LOBBY));
    }

    @Override
    public List<MeetingSimpleMemberInfo> getHandingupAllList() {
        List<MeetingSimpleMemberInfo> list = new ArrayList<>();
        for (MemberInfo member : Meeting.getMembers(mCid, MemberListType.INTERACTIVE)) {
            // Only interactive members are scanned, so lobby entries never appear as raised hands.
            if (member.getHandingUp()) {
                list.add(MeetingConverter.simple(member));
            }
        }
        return list;
    }

    @Override
    public void searchSimpleMembers(String key, boolean inLobby, CallBack<List<MeetingSimpleMemberInfo>, BizCodeModel> callBack,
                                    MeetingMemberRole... roles) {
        // Matching uses Locale.ROOT lower case on both sides. A null key becomes "" and matches
        // every name. For example, "an" matches both "Anna" and "Joan".
        String lower = key == null ? "" : key.toLowerCase(Locale.ROOT);
        List<MeetingMemberRole> wanted = Arrays.asList(roles);
        List<MeetingSimpleMemberInfo> found = new ArrayList<>();
        for (MemberInfo member : Meeting.getMembers(mCid, inLobby ? MemberListType.LOBBY : MemberListType.INTERACTIVE)) {
            String name = member.getDisplayName() == null ? "" : member.getDisplayName().toLowerCase(Locale.ROOT);
            // With no roles given, every member passes. Otherwise the core role is converted by
            // name and must be one of those given.
            boolean roleWanted = wanted.isEmpty() || wanted.contains(convert(member.getRole(), MeetingMemberRole.class));
            if (name.contains(lower) && roleWanted) {
                found.add(MeetingConverter.simple(member));
            }
        }
        // The search runs at once against the core's current list. The code depends only on mInit,
        // so found is filled even when ERR_NOT_IN_MEETING is returned.
        mCallBackHelper.executeCallback(mInit ? Meeting.OK : Meeting.ERR_NOT_IN_MEETING, "", "searchSimpleMembers",
                key, callBack, found);
    }

    @Override
    public void setUserRole(int userId, MeetingMemberRole role, CallBack<Void, BizCodeModel> callBack) {
        Meeting.setMemberRole(mCid, userId, convert(role, MemberRole.class), result("setUserRole", userId + " " + role, callBack));
    }

    @Override
    public void setAudioSendOn(int userId, boolean on, CallBack<Void, BizCodeModel> callBack) {
        // For the local member, the request goes through the self methods, so the self listeners
        // are told and the self method name is logged.
        if (userId == selfGetUserId()) {
            if (on) {
                selfUnMute(callBack);
            } else {
                selfMute(callBack);
            }
            return;
        }
        Meeting.setMemberAudio(mCid, userId, on, result("setAudioSendOn", userId + " " + on, callBack));
    }

    @Override
    public void setAllAudioSendOn(boolean on, CallBack<Void, BizCodeModel> callBack) {
        // This is the all-members form of setMemberAudio, with -1 in place of a user id.
        // answerAllHandUp and admitAllLobbyMembers use the same form.
        Meeting.setMemberAudio(mCid, -1, on, result("setAllAudioSendOn", on, callBack));
    }

    @Override
    public void setVideoSendOn(int userId, boolean on, CallBack<Void, BizCodeModel> callBack) {
        if (userId == selfGetUserId()) {
            if (on) {
                selfSetVideoOn(callBack);
            } else {
                selfSetVideoOff(callBack);
            }
            return;
        }
        Meeting.setMemberVideo(mCid, userId, on, result("setVideoSendOn", userId + " " + on, callBack));
    }

    @Override
    public void answerHandUp(int userId, boolean pass, CallBack<Void, BizCodeModel> callBack) {
        Meeting.answerHandUp(mCid, userId, pass, result("answerHandUp", userId + " " + pass, callBack));
    }

    @Override
    public void answerAllHandUp(boolean pass, CallBack<Void, BizCodeModel> callBack) {
        Meeting.answerHandUp(mCid, -1, pass, result("answerAllHandUp", pass, callBack));
    }

    @Override
    public void admitLobbyMember(int userId, boolean allow, CallBack<Void, BizCodeModel> callBack) {
        Meeting.answerLobby(mCid, userId, allow, result("admitLobbyMember", userId + " " + allow, callBack));
    }

    @Override
    public void admitAllLobbyMembers(boolean allow, CallBack<Void, BizCodeModel> callBack) {
        Meeting.answerLobby(mCid, -1, allow, result("admitAllLobbyMembers", allow, callBack));
    }

    @Override
    public void moveToLobby(int userId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.moveToLobby(mCid, userId, result("moveToLobby", userId, callBack));
    }

    @Override
    public void renameMember(int userId, String name, CallBack<Void, BizCodeModel> callBack) {
        // Renaming the local member uses the core's self rename and is logged as renameSelf. Any
        // other user id goes to renameMember.
        if (userId == selfGetUserId()) {
            Meeting.selfRename(mCid, name, result("renameSelf", name, callBack));
        } else {
            Meeting.renameMember(mCid, userId, name, result("renameMember", userId + " " + name, callBack));
        }
    }

    @Override
    public void removeMember(int userId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.removeMember(mCid, userId, result("removeMember", userId, callBack));
    }

    @Override
    public void setSpotlight(int userId, boolean on, CallBack<Void, BizCodeModel> callBack) {
        Meeting.setSpotlight(mCid, userId, on, result("setSpotlight", userId + " " + on, callBack));
    }

    @Override
    public void stopMemberShare(int userId, CallBack<Void, BizCodeModel> callBack) {
        Meeting.stopMemberShare(mCid, userId, result("stopMemberShare", userId, callBack));
    }

    @Override
    public void setRecordPermission(int userId, boolean allow, CallBack<Void, BizCodeModel> callBack) {
        Meeting.setMemberRecordPermission(mCid, userId, allow, result("setRecordPermission", userId + " " + allow, callBack));
    }

    // ------------------------------------------------------------------ recording and live stream

    @Override
    public MeetingRecordStatus getCloudRecordState() {
        // The cloud record state is converted by name. A null from the core gives null.
        return convert(MeetingRecord.getCloudRecordStatus(mCid), MeetingRecordStatus.class);
    }

    @Override
    public void startCloudRecord(CallBack<Void, BizCodeModel> callBack) {
        MeetingRecord.startCloudRecord(mCid, result("startCloudRecord", "", callBack));
    }

    @Override
    public void pauseCloudRecord(CallBack<Void, BizCodeModel> callBack) {
        MeetingRecord.pauseCloudRecord(mCid, result("pauseCloudRecord", "", callBack));
    }

    @Override
    public void resumeCloudRecord(CallBack<Void, BizCodeModel> callBack) {
        MeetingRecord.resumeCloudRecord(mCid, result("resumeCloudRecord", "", callBack));
    }

    @Override
    public void stopCloudRecord(CallBack<Void, BizCodeModel> callBack) {
        MeetingRecord.stopCloudRecord(mCid, result("stopCloudRecord", "", callBack));
    }

    @Override
    public RecordTipNotifyState getRecordTipNotifyState() {
        // The core's boolean is mapped to the two notify states.
        return Meeting.isRecordNotifyShowing(mCid) ? RecordTipNotifyState.Showing : RecordTipNotifyState.Closed;
    }

    @Override
    public void closeRecordNotify() {
        Meeting.closeRecordNotify(mCid);
    }

    @Override
    public MeetingRtmpStatus getRtmpStatus() {
        return convert(Meeting.getRtmpState(mCid), MeetingRtmpStatus.class);
    }

    @Override
    public void startRtmp(String url, CallBack<Void, BizCodeModel> callBack) {
        Meeting.startRtmp(mCid, url, result("startRtmp", url, callBack));
    }

    @Override
    public void stopRtmp(CallBack<Void, BizCodeModel> callBack) {
        Meeting.stopRtmp(mCid, result("stopRtmp", "", callBack));
    }

    // ------------------------------------------------------------------ captions and votes

    @Override
    public Receiver getBarrageReceiver() {
        // Every caption getter fetches the barrage again from the core, and each has its own
        // answer for no barrage.
        Barrage barrage = Meeting.getBarrage(mCid);
        if (barrage == null) {
            return null;
        }
        Receiver receiver = new Receiver();
        receiver.setHostReceive(barrage.getHostReceive());
        receiver.setAttendeeReceive(barrage.getAttendeeReceive());
        receiver.setAudienceReceive(barrage.getAudienceReceive());
        receiver.setDesignated(barrage.getDesignated());
        return receiver;
    }

    @Override
    public String getBarrageContent() {
        Barrage barrage = Meeting.getBarrage(mCid);
        return barrage == null ? "" : barrage.getContent();
    }

    @Override
    public int getBarrageDuration() {
        Barrage barrage = Meeting.getBarrage(mCid);
        return barrage == null ? 0 : barrage.getDuration();
    }

    @Override
    public BarragePosition getBarragePosition() {
        Barrage barrage = Meeting.getBarrage(mCid);
        // Invalid stands for no barrage. Otherwise the core's position is converted by name.
        return barrage == null ? BarragePosition.Invalid : convert(barrage.getPosition(), BarragePosition.class);
    }

    @Override
    public int getFontSize() {
        Barrage barrage = Meeting.getBarrage(mCid);
        // 0 when there is no barrage, which is outside the sizes the interface lists.
        return barrage == null ? 0 : barrage.getFontSize();
    }

    @Override
    public String getFontColor() {
        Barrage barrage = Meeting.getBarrage(mCid);
        return barrage == null ? "" : barrage.getFontColor();
    }

    @Override
    public String getBackgroundColor() {
        Barrage barrage = Meeting.getBarrage(mCid);
        return barrage == null ? "" : barrage.getBackgroundColor();
    }

    @Override
    public List<DesignatedUserEntity> getDesignatedUsers() {
        List<DesignatedUserEntity> users = new ArrayList<>();
        Barrage barrage = Meeting.getBarrage(mCid);
        if (barrage != null && barrage.getDesignatedUserIds() != null) {
            // Each designated id keeps its order. The subject id is filled from the member list
            // and is "" when the core finds no such member.
            for (int userId : barrage.getDesignatedUserIds()) {
                MemberInfo member = Meeting.findMember(mCid, userId);
                DesignatedUserEntity user = new DesignatedUserEntity();
                user.setUserId(userId);
                user.setSubjectId(member == null ? "" : member.getSubjectId());
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public VoteMainInfo getCurrentActiveVote() {
        VoteInfo vote = MeetingVote.getActiveVote(mCid);
        if (vote == null) {
            return null;
        }
        // The vote's fields are copied into the SDK entity, and null means no active vote.
        VoteMainInfo info = new VoteMainInfo();
        info.setVoteId(vote.getVoteId());
        info.setTitle(vote.getTitle());
        info.setOptions(vote.getOptions());
        info.setCounts(vote.getCounts());
        info.setVoted(vote.getVoted());
        return info;
    }

    @Override
    public void submitVote(String voteId, List<Integer> choices, CallBack<Void, BizCodeModel> callBack) {
        // A null or empty vote id is answered at once with ERR_NOT_FOUND and never reaches the
        // core.
        if (TextUtils.isEmpty(voteId)) {
            mCallBackHelper.executeCallback(Meeting.ERR_NOT_FOUND, "no vote", "submitVote", voteId, callBack);
            return;
        }
        MeetingVote.submit(mCid, voteId, choices, result("submitVote", voteId + " " + choices, callBack));
    }
}
