/*
 * Delivers call, meeting, media, chat, Q&A and upgrade events to registered listeners on the
 * Android main thread, whatever thread the event arrives on. Each interface callback wraps the
 * matching listener call in a Function and hands it to one of six post helpers. Each helper queues
 * a single Runnable on a shared main-looper Handler, and that Runnable walks one listener list
 * when it runs. Because every event goes through the same Handler queue, listeners see events in
 * the order the callbacks were invoked, across all categories. Registration and dispatch share the
 * six copy-on-write lists, so listeners can be added or removed from any thread, even while a
 * dispatch loop is running.
 */
package com.lanvilio.ylservice.call.impl;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.aqua.meetingvote.types.VoteStatus;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.IMeetingUpgradeListener;
import com.lanvilio.ylservice.call.impl.chat.IChatListener;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInfoDatum;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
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
import com.lanvilio.ylservice.call.impl.qa.IQAListener;
import com.lanvilio.ylservice.call.impl.qa.entity.QAAnswerEventType;
import com.lanvilio.ylservice.call.impl.qa.entity.QAQuestionEventType;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将事件转发到主线程上的各监听者
 */
public class CallMessageDispatcher implements ICallMessageDisapatcher {

    /**
     * Copy-on-write lists let a dispatch loop iterate a snapshot while other threads add or remove
     * listeners. A change made during a loop takes effect from the next event, and the running
     * loop never sees a ConcurrentModificationException. Each list belongs to one post helper, and
     * iteration follows registration order.
     */
    protected List<IMeetingListener> mMeetingLsnrs = new CopyOnWriteArrayList<>();
    protected List<IChatListener> mChatLsnrs = new CopyOnWriteArrayList<>();
    protected List<IQAListener> mQALsnrs = new CopyOnWriteArrayList<>();
    protected List<ICallListener> mCallLsnrs = new CopyOnWriteArrayList<>();
    /**
     * Media listeners are reached only through postMedia. Audio, video, share-broken, bandwidth,
     * media-type, incentive and mute-detection events all land here.
     */
    protected List<IMediaListener> mMediaLsnrs = new CopyOnWriteArrayList<>();
    /**
     * Filled by addMeetingUpgradeListener and read only by postMeetingUpgrade. None of the
     * interface callbacks below post to it.
     */
    protected List<IMeetingUpgradeListener> mMeetingUpgradeLsnrs = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper when the instance is built, so the constructing thread does not
     * matter. Every posted Runnable runs on the main thread in FIFO order.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The field initialisers create all lists and the handler, so an instance can register
     * listeners and post events as soon as it exists.
     */
    public CallMessageDispatcher() {
    }

    /**
     * The contains check skips a listener that is already registered, so one registered twice
     * still gets each event once. Because equality comes from the listener's equals method, an
     * equal but distinct object is also treated as already present. A null is accepted once; the
     * dispatch loop then skips it.
     */
    public void addChatLsnr(IChatListener lsnr) {
        if (!this.mChatLsnrs.contains(lsnr)) {
            this.mChatLsnrs.add(lsnr);
        }

    }

    /**
     * Removes the first equal entry and does nothing if the listener is absent. A chat event
     * already queued but not yet run will not reach a listener removed before the Runnable
     * executes, because the list is read at run time.
     */
    public void removeChatLsnr(IChatListener lsnr) {
        this.mChatLsnrs.remove(lsnr);
    }

    /**
     * Like the chat registration, this is public, while call, media, meeting and upgrade
     * registration are package-private. Only code in this package can add those other kinds of
     * listener.
     */
    public void addQALsnr(IQAListener lsnr) {
        if (!this.mQALsnrs.contains(lsnr)) {
            this.mQALsnrs.add(lsnr);
        }
    }

    public void removeQALsnr(IQAListener lsnr) {
        this.mQALsnrs.remove(lsnr);
    }

    /**
     * Call listeners receive the call-level and phone-prefixed events routed through
     * postCallEvent. Adding one that is already present leaves the list unchanged.
     */
    void addCallListener(ICallListener lsnr) {
        if (!this.mCallLsnrs.contains(lsnr)) {
            this.mCallLsnrs.add(lsnr);
        }

    }

    /**
     * The removal is checked when a queued Runnable iterates, not when the event was posted. A
     * listener removed between posting and running therefore misses that event.
     */
    void removeCallListener(ICallListener lsnr) {
        this.mCallLsnrs.remove(lsnr);
    }

    void addMediaListener(IMediaListener listener) {
        if (!this.mMediaLsnrs.contains(listener)) {
            this.mMediaLsnrs.add(listener);
        }
    }

    void removeMediaListener(IMediaListener listener) {
        this.mMediaLsnrs.remove(listener);
    }

    /**
     * Meeting listeners receive the largest share of events. These include member lists, settings,
     * recording, live streaming, votes and the unprefixed share events.
     */
    void addMeetingListener(IMeetingListener lsnr) {
        if (!this.mMeetingLsnrs.contains(lsnr)) {
            this.mMeetingLsnrs.add(lsnr);
        }
    }

    void removeMeetingListener(IMeetingListener lsnr) {
        this.mMeetingLsnrs.remove(lsnr);
    }

    void addMeetingUpgradeListener(IMeetingUpgradeListener lsnr) {
        if (!this.mMeetingUpgradeLsnrs.contains(lsnr)) {
            this.mMeetingUpgradeLsnrs.add(lsnr);
        }
    }

    void removeMeetingUpgradeListener(IMeetingUpgradeListener lsnr) {
        this.mMeetingUpgradeLsnrs.remove(lsnr);
    }

    /**
     * Returns as soon as the Runnable is queued. Listeners run later on the main thread, so a
     * caller on the main thread sees them only after its own work finishes.
     */
    @Override
    public void onAnswering(final int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onAnswering(cid);
            }
        });
    }

    @Override
    public void onConnected(final int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onConnected(cid);
            }
        });
    }

    @Override
    public void onEstablish(final int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onEstablish(cid);
            }
        });
    }

    /**
     * The BizCodeModel reference is captured as is and handed to every call listener. Any listener
     * that changes it affects the listeners that follow in the same loop.
     */
    @Override
    public void onFinish(final int cid, final BizCodeModel bizCode) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onFinish(cid, bizCode);
            }
        });
    }

    /**
     * The invite type and meeting number are passed through unchanged to call listeners, not
     * meeting listeners, even though they concern a meeting.
     */
    @Override
    public void onRedirectToMeeting(final int cid, final MeetingInviteType type, final String meetingNumber) {
        postCallEvent(lsnr -> lsnr.onRedirectToMeeting(cid, type, meetingNumber));
    }

    @Override
    public void onCallInfoChange(final int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onCallInfoChange(cid);
            }
        });
    }

    @Override
    public void onCoopShareEstablished(final int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onCoopShareEstablished(cid);
            }
        });
    }

    @Override
    public void onCoopShareFinished(final int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onCoopShareFinished(cid);
            }
        });
    }

    /**
     * The speaker id list is forwarded by reference. Listeners read it when the Runnable runs, so
     * they see any change the caller makes to it after posting.
     */
    @Override
    public void onAudioSpeakerId(int cid, List<Integer> speakerIdList) {
        postMedia(lsnr -> lsnr.onAudioSpeakerId(cid, speakerIdList));
    }

    /**
     * Only the call id is carried; listeners must look up what changed themselves.
     */
    @Override
    public void onUpdateShowAvatar(final int cid) {
        postMeetingEvent(lsnr -> lsnr.onUpdateShowAvatar(cid));
    }

    /**
     * Old and new data travel together, so a listener can diff the two without keeping its own
     * copy of the previous state.
     */
    @Override
    public void onMeetingInfoChanged(final int cid, final MeetingInfoDatum oldData, final MeetingInfoDatum newData) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onMeetingInfoChanged(cid, oldData, newData);
            }
        });
    }

    @Override
    public void onWebinarStarted(final int talkId) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onWebinarStarted(talkId);
            }
        });
    }

    /**
     * The isFirst flag is forwarded untouched alongside both statuses, so listeners can tell the
     * first report from later changes.
     */
    @Override
    public void onRtmpStatusChange(final int cid, final MeetingRtmpStatus old, final MeetingRtmpStatus nw, final boolean isFirst) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onRtmpStatusChange(cid, old, nw, isFirst);
            }
        });
    }

    @Override
    public void onYoutubeLiveStreamStateChanged(final int cid, final YoutubeLiveStatus old, final YoutubeLiveStatus nw, final boolean isFirst) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onYoutubeLiveStreamStateChanged(cid, old, nw, isFirst);
            }
        });
    }

    /**
     * The last flag here is named isAdd rather than isFirst, and it is forwarded in the same
     * position.
     */
    @Override
    public void onThirdPartyLiveStreamStateChanged(final int cid, final ThirdPartyLiveStatus oldData, final ThirdPartyLiveStatus newData, final boolean isAdd) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onThirdPartyLiveStreamStateChanged(cid, oldData, newData, isAdd);
            }
        });
    }

    @Override
    public void onBarrageUpdated(final int talkId) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onBarrageUpdated(talkId);
            }
        });
    }

    @Override
    public void onRecordNotifyChanged(final int talkId, final RecordTipNotifyState state) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onRecordNotifyChanged(talkId, state);
            }
        });
    }

    /**
     * The integer error code reaches listeners exactly as received, next to the status the error
     * belongs to.
     */
    @Override
    public void onRtmpError(final int cid, final MeetingRtmpStatus errorStatus, final int error) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onRtmpError(cid, errorStatus, error);
            }
        });
    }

    @Override
    public void onPolymericRecordStateChanged(final int cid, final PolymericRecordEntity recordEntity, final boolean isMine) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onPolymericRecordStateChanged(cid, recordEntity, isMine);
            }
        });
    }

    @Override
    public void onCloudRecordStateChanged(final int talkId, final RecordInfoEntity recordEntity) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onCloudRecordStateChanged(talkId, recordEntity);
            }
        });
    }

    @Override
    public void onRecordError(final int cid, final MeetingRecordStatus errorStatus, final int error) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onRecordError(cid, errorStatus, error);
            }
        });
    }

    /**
     * The success flag is delivered together with the old and new roles, so one callback covers
     * both an applied and a failed role change.
     */
    @Override
    public void onSelfRoleChange(final int cid, final MeetingMemberRole old, final MeetingMemberRole nw,
                                 final boolean success) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onSelfRoleChange(cid, old, nw, success);
            }
        });
    }

    @Override
    public void onSelfHandupPass(final int cid) {
        postMeetingEvent(lsnr -> lsnr.onSelfHandupPass(cid));
    }

    @Override
    public void onSelfHandupRefuse(final int cid) {
        postMeetingEvent(lsnr -> lsnr.onSelfHandupRefuse(cid));
    }

    @Override
    public void onSelfFocusChange(final int cid, final boolean focused) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onSelfFocusChange(cid, focused);
            }
        });
    }

    @Override
    public void onSelfLocalRecordPermChange(final int cid, final boolean isAllow) {
        postMeetingEvent(new Function<IMeetingListener>() {
            @Override
            public void doSomething(IMeetingListener lsnr) {
                lsnr.onSelfLocalRecordPermChange(cid, isAllow);
            }
        });
    }

    /**
     * Captures the function and posts one Runnable per event. When it runs on the main thread, it
     * applies the function to each non-null call listener in the list as it stands then. An empty
     * list makes the Runnable a no-op. If a listener throws, the loop stops and the remaining
     * listeners miss that event.
     */
    public void postCallEvent(final Function<ICallListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICallListener listener : mCallLsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern as postCallEvent, but for meeting listeners. Call and meeting
     * events posted from one thread share the handler queue. For example, onMeetingConnecting
     * followed by onCallInfoChange reaches meeting listeners first, then call listeners.
     */
    public void postMeetingEvent(final Function<IMeetingListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMeetingListener listener : mMeetingLsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }

    /**
     * Iterates the chat list at run time and skips null entries. Chat callbacks arrive after any
     * event posted earlier in any category.
     */
    public void postChatEvent(final Function<IChatListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IChatListener listener : mChatLsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }

    /**
     * Q&A dispatch uses the same single Runnable for each event and the same null skipping. It
     * also stops on an exception.
     */
    public void postQAEvent(final Function<IQAListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IQAListener listener : mQALsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }

    /**
     * Media dispatch uses the same queue as every other category, so media events keep their order
     * relative to call and meeting events.
     */
    public void postMedia(final Function<IMediaListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMediaListener listener : mMediaLsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }

    /**
     * Public entry for upgrade events. The caller supplies the Function, and every non-null
     * upgrade listener gets it on the main thread.
     */
    public void postMeetingUpgrade(final Function<IMeetingUpgradeListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMeetingUpgradeListener listener : mMeetingUpgradeLsnrs) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }
            }
        });
    }

    /**
     * The phone replacement maps onto ICallListener.onReplace, passing the old id first and the
     * new id second.
     */
    @Override
    public void onPhoneReplace(int cid, int newCid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onReplace(cid, newCid);
            }
        });
    }

    /**
     * These phone-prefixed events go to call listeners. Each one carries only the call id.
     */
    @Override
    public void onPhoneDisconnect(int cid) {
        postCallEvent(lsnr -> lsnr.onPhoneDisconnect(cid));
    }

    @Override
    public void onPhoneMute(int cid) {
        postCallEvent(lsnr -> lsnr.onPhoneMute(cid));
    }

    @Override
    public void onPhoneUnMute(int cid) {
        postCallEvent(lsnr -> lsnr.onPhoneUnMute(cid));
    }

    /**
     * Audio and video start and break events go to media listeners, not call or meeting listeners.
     */
    @Override
    public void onAudioStart(int cid) {
        postMedia(lsnr -> lsnr.onAudioStart(cid));
    }

    @Override
    public void onAudioBroken(int cid) {
        postMedia(lsnr -> lsnr.onAudioBroken(cid));
    }

    @Override
    public void onVideoStart(int cid) {
        postMedia(lsnr -> lsnr.onVideoStart(cid));
    }

    @Override
    public void onVideoBroken(int cid) {
        postMedia(lsnr -> lsnr.onVideoBroken(cid));
    }

    @Override
    public void onShareBroken(int cid) {
        postMedia(lsnr -> lsnr.onShareBroken(cid));
    }

    /**
     * The call id is dropped, so media listeners are told of the bandwidth shortage without
     * knowing which call it concerns.
     */
    @Override
    public void onVideoLackOfBandwidth(int cid) {
        postMedia(lsnr -> lsnr.onVideoLackOfBandwidth());
    }

    /**
     * Only the media type is forwarded. The call id is not passed to media listeners.
     */
    @Override
    public void onMediaTypeChange(int cid, int mediaType) {
        postMedia(lsnr -> lsnr.onMediaTypeChange(mediaType));
    }

    /**
     * Phone-prefixed share events go to call listeners through methods without the prefix. The
     * unprefixed share callbacks further down go to meeting listeners instead.
     */
    @Override
    public void onPhoneShareSendStart(int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onShareSendStart(cid);
            }
        });
    }

    @Override
    public void onPhoneShareSendStop(int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onShareSendStop(cid);
            }
        });
    }

    @Override
    public void onPhoneShareRecvStart(int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onShareRecvStart(cid);
            }
        });
    }

    @Override
    public void onPhoneShareRecvStop(int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onShareRecvStop(cid);
            }
        });
    }

    @Override
    public void onPhoneShareGrabbed(int cid) {
        postCallEvent(new Function<ICallListener>() {
            @Override
            public void doSomething(ICallListener lsnr) {
                lsnr.onShareGrabbed(cid);
            }
        });
    }

    /**
     * This routes to meeting listeners, unlike onPhoneShareSendStart, which reaches call listeners
     * under the same listener method name.
     */
    @Override
    public void onShareSendStart(int cid) {
        postMeetingEvent(lsnr -> lsnr.onShareSendStart(cid));
    }

    @Override
    public void onShareSendStop(int cid) {
        postMeetingEvent(lsnr -> lsnr.onShareSendStop(cid));
    }

    @Override
    public void onShareRecvStart(int cid) {
        postMeetingEvent(lsnr -> lsnr.onShareRecvStart(cid));
    }

    @Override
    public void onShareRecvStop(int cid) {
        postMeetingEvent(lsnr -> lsnr.onShareRecvStop(cid));
    }

    /**
     * The old and new sharer id lists are forwarded by reference together, so listeners can
     * compare them.
     */
    @Override
    public void onSharerChanged(int cid, List<Integer> oldSharers, List<Integer> nwSharers) {
        postMeetingEvent(lsnr -> lsnr.onSharerChanged(cid, oldSharers, nwSharers));
    }

    /**
     * Forwards the incentive id alone to media listeners, with no call id.
     */
    @Override
    public void onIncentiveId(int incentiveId) {
        postMedia(lsnr -> lsnr.onIncentiveId(incentiveId));
    }

    @Override
    public void CoopshareBind(int cid) {

    }

    @Override
    public void onCoopshareRelease(int cid) {

    }

    /**
     * A share grab in a meeting goes to meeting listeners, while onPhoneShareGrabbed reaches call
     * listeners.
     */
    @Override
    public void onShareGrabbed(int cid) {
        postMeetingEvent(lsnr -> lsnr.onShareGrabbed(cid));
    }

    /**
     * Connecting and connected are posted in call order, so a listener sees connecting before
     * connected if the callbacks came in that order.
     */
    @Override
    public void onMeetingConnecting(int cid) {
        postMeetingEvent(lsnr -> lsnr.onMeetingConnecting(cid));
    }

    @Override
    public void onMeetingConnected(int cid) {
        postMeetingEvent(lsnr -> lsnr.onMeetingConnected(cid));
    }

    /**
     * Each finish variant passes the biz code and data string unchanged. The variants add the
     * finish entity, the previous host's user id, or the conflicting meeting id.
     */
    @Override
    public void onMeetingFinished(int cid, int biz, String data, MeetingFinishEntity entity) {
        postMeetingEvent(lsnr -> lsnr.onMeetingFinished(cid, biz, data, entity));
    }

    @Override
    public void onMeetingFinishedByBeforeHost(int cid, int biz, String data, int userId) {
        postMeetingEvent(lsnr -> lsnr.onMeetingFinishedByBeforeHost(cid, biz, data, userId));
    }

    @Override
    public void onMeetingFinishedByConflict(int cid, int biz, String data, String meetingId) {
        postMeetingEvent(lsnr -> lsnr.onMeetingFinishedByConflict(cid, biz, data, meetingId));
    }

    /**
     * The parameter is named oldCid but is forwarded as the first argument. The source user id,
     * mute flag and duration follow unchanged.
     */
    @Override
    public void onSelfSetAudio(int oldCid, String fromUid, boolean mute, int duration) {
        postMeetingEvent(lsnr -> lsnr.onSelfSetAudio(oldCid, fromUid, mute, duration));
    }

    @Override
    public void onSelfSetVideo(int oldCid, String fromUid, boolean mute, int duration) {
        postMeetingEvent(lsnr -> lsnr.onSelfSetVideo(oldCid, fromUid, mute, duration));
    }

    /**
     * The self mute, video and hand-up callbacks each forward the id, biz code and data string to
     * meeting listeners without inspecting them.
     */
    @Override
    public void onSelfMute(int oldCid, int biz, String data) {
        postMeetingEvent(lsnr -> lsnr.onSelfMute(oldCid, biz, data));
    }

    @Override
    public void onSelfUnMute(int oldCid, int biz, String data) {
        postMeetingEvent(lsnr -> lsnr.onSelfUnMute(oldCid, biz, data));
    }

    @Override
    public void onSelfVideoOn(int oldCid, int biz, String data) {
        postMeetingEvent(lsnr -> lsnr.onSelfVideoOn(oldCid, biz, data));
    }

    @Override
    public void onSelfVideoOff(int oldCid, int biz, String data) {
        postMeetingEvent(lsnr -> lsnr.onSelfVideoOff(oldCid, biz, data));
    }

    @Override
    public void onSelfHandUp(int oldCid, int biz, String data) {
        postMeetingEvent(lsnr -> lsnr.onSelfHandUp(oldCid, biz, data));
    }

    @Override
    public void onSelfCancelHandUp(int oldCid, int biz, String data) {
        postMeetingEvent(lsnr -> lsnr.onSelfCancelHandUp(oldCid, biz, data));
    }

    @Override
    public void onPhoneHandUp(int cid) {

    }

    /**
     * The lobby flag reaches meeting listeners together with the id.
     */
    @Override
    public void onSelfLobbyChange(int oldCid, boolean isInLobby) {
        postMeetingEvent(lsnr -> lsnr.onSelfLobbyChange(oldCid, isInLobby));
    }

    /**
     * This produces the same ICallListener.onReplace call as onPhoneReplace. Listeners cannot tell
     * which of the two sources caused it.
     */
    @Override
    public void onCidChanged(int oldCid, int newCid) {
        postCallEvent(lsnr -> lsnr.onReplace(oldCid, newCid));
    }

    /**
     * Carries no arguments, and each media listener gets a bare notification.
     */
    @Override
    public void onMuteDetection() {
        postMedia(lsnr -> lsnr.onMuteDetection());
    }

    /**
     * Interactive user events split into count, added, updated, deleted, fully changed and order
     * changed. The lists are passed by reference.
     */
    @Override
    public void onInteractiveUserCountChange(int cid, int oldCount, int newCount) {
        postMeetingEvent(lsnr -> lsnr.onInteractiveUserCountChange(cid, oldCount, newCount));
    }

    @Override
    public void onInteractiveUserAdded(int cid, List<MeetingMemberInfo> data) {
        postMeetingEvent(lsnr -> lsnr.onInteractiveUserAdded(cid, data));
    }

    @Override
    public void onInteractiveUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> newData) {
        postMeetingEvent(lsnr -> lsnr.onInteractiveUserUpdated(cid, oldData, newData));
    }

    @Override
    public void onInteractiveUserDeleted(int cid, List<MeetingDeletedMember> data) {
        postMeetingEvent(lsnr -> lsnr.onInteractiveUserDeleted(cid, data));
    }

    @Override
    public void onInteractiveUserFullyChanged(int cid) {
        postMeetingEvent(lsnr -> lsnr.onInteractiveUserFullyChanged(cid));
    }

    @Override
    public void onInteractiveUserOrderChanged(int cid) {
        postMeetingEvent(lsnr -> lsnr.onInteractiveUserOrderChanged(cid));
    }

    /**
     * Broadcast user events mirror the interactive ones. Added and updated lists are
     * MeetingMemberInfo; deleted ones are MeetingDeletedMember.
     */
    @Override
    public void onBroadcastUserAdded(int cid, List<MeetingMemberInfo> newData) {
        postMeetingEvent(lsnr -> lsnr.onBroadcastUserAdded(cid, newData));
    }

    @Override
    public void onBroadcastUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> newData) {
        postMeetingEvent(lsnr -> lsnr.onBroadcastUserUpdated(cid, oldData, newData));
    }

    @Override
    public void onBroadcastUserDeleted(int cid, List<MeetingDeletedMember> data) {
        postMeetingEvent(lsnr -> lsnr.onBroadcastUserDeleted(cid, data));
    }

    @Override
    public void onBroadcastUserFullyChanged(int cid) {
        postMeetingEvent(lsnr -> lsnr.onBroadcastUserFullyChanged(cid));
    }

    @Override
    public void onBroadcastUserOrderChanged(int cid) {
        postMeetingEvent(lsnr -> lsnr.onBroadcastUserOrderChanged(cid));
    }

    /**
     * Lobby user events follow the same add, update, delete, full-change and order-change pattern,
     * all to meeting listeners.
     */
    @Override
    public void onLobbyUserCountChange(int oldCid, int oldCount, int newCount) {
        postMeetingEvent(lsnr -> lsnr.onLobbyUserCountChange(oldCid, oldCount, newCount));
    }

    @Override
    public void onLobbyUserAdded(int cid, List<MeetingMemberInfo> added) {
        postMeetingEvent(lsnr -> lsnr.onLobbyUserAdded(cid, added));
    }

    @Override
    public void onLobbyUserUpdated(int cid, List<MeetingMemberInfo> oldData, List<MeetingMemberInfo> nwData) {
        postMeetingEvent(lsnr -> lsnr.onLobbyUserUpdated(cid, oldData, nwData));
    }

    @Override
    public void onLobbyUserDeleted(int cid, List<MeetingDeletedMember> data) {
        postMeetingEvent(lsnr -> lsnr.onLobbyUserDeleted(cid, data));
    }

    @Override
    public void onLobbyUserFullyChanged(int cid) {
        postMeetingEvent(lsnr -> lsnr.onLobbyUserFullyChanged(cid));
    }

    @Override
    public void onLobbyUserOrderChanged(int cid) {
        postMeetingEvent(lsnr -> lsnr.onLobbyUserOrderChanged(cid));
    }

    /**
     * Settings changes forward the old and new setting objects together, so listeners can compare
     * fields.
     */
    @Override
    public void onMediaSettingChanged(int oldCid, MeetingMediaSetting oldData, MeetingMediaSetting newData) {
        postMeetingEvent(lsnr -> lsnr.onMediaSettingChanged(oldCid, oldData, newData));
    }

    @Override
    public void onLobbySettingChanged(int oldCid, MeetingLobbySetting old, MeetingLobbySetting nw) {
        postMeetingEvent(lsnr -> lsnr.onLobbySettingChanged(oldCid, old, nw));
    }

    @Override
    public void onChimeSettingChanged(int oldCid) {
        postMeetingEvent(lsnr -> lsnr.onChimeSettingChanged(oldCid));
    }

    @Override
    public void onChatSettingChanged(int oldCid, MeetingChatSetting oldData, MeetingChatSetting newData) {
        postMeetingEvent(lsnr -> lsnr.onChatSettingChanged(oldCid, oldData, newData));
    }

    /**
     * The new setting comes before the old one in this signature, and it is forwarded in that same
     * position.
     */
    @Override
    public void onQaSettingChanged(int oldCid, MeetingQASetting nwSetting, MeetingQASetting oldSetting) {
        postMeetingEvent(lsnr -> lsnr.onQaSettingChanged(oldCid, nwSetting, oldSetting));
    }


    @Override
    public void onSpeakerSwitchDurationChanged(int oldCid, int oldDuration, int nwDuration) {
        postMeetingEvent(lsnr -> lsnr.onSpeakerSwitchDurationChanged(oldCid, oldDuration, nwDuration));
    }

    @Override
    public void onRecordSettingChanged(int oldCid) {
        postMeetingEvent(lsnr -> lsnr.onRecordSettingChanged(oldCid));
    }

    /**
     * isSelfOp travels with the lock state, so listeners can tell whether this side made the
     * change.
     */
    @Override
    public void onLockChanged(int oldCid, boolean isLocked, boolean isSelfOp) {
        postMeetingEvent(lsnr -> lsnr.onLockChanged(oldCid, isLocked, isSelfOp));
    }

    @Override
    public void onAllowRenameSelfChanged(int oldCid, boolean oldIsAllow, boolean nwIsAllow) {
        postMeetingEvent(lsnr -> lsnr.onAllowRenameSelfChanged(oldCid, oldIsAllow, nwIsAllow));
    }

    /**
     * Old and new member info of the local user reach meeting listeners together.
     */
    @Override
    public void onSelfInfoChange(int oldCid, MeetingMemberInfo oldInfo, MeetingMemberInfo nwInfo) {
        postMeetingEvent(lsnr -> lsnr.onSelfInfoChange(oldCid, oldInfo, nwInfo));
    }

    /**
     * Chat events use postChatEvent, so only chat listeners receive them. The message list is
     * passed by reference.
     */
    @Override
    public void onGetNewChatMessages(int oldCid, List<MeetingChatMessage> chatMessageList) {
        postChatEvent(lsnr -> lsnr.onGetNewChatMessages(oldCid, chatMessageList));
    }

    /**
     * The message id, new status and target user id are forwarded unchanged. A long holds the
     * target id, while other ids here are ints.
     */
    @Override
    public void onChatMessageChanged(int oldCid, String oldId, MeetingChatMessageStatus msgStatus, long toUid) {
        postChatEvent(lsnr -> lsnr.onChatMessageChanged(oldCid, oldId, msgStatus, toUid));
    }

    @Override
    public void onPrivateDialogChanged(int oldCid, int nwVal) {
        postChatEvent(lsnr -> lsnr.onPrivateDialogChanged(oldCid, nwVal));
    }

    @Override
    public void onCleanAllGroupUnreadMsg(int oldCid) {
        postChatEvent(lsnr -> lsnr.onCleanAllGroupUnreadMsg(oldCid));
    }

    @Override
    public void onCleanAllPrivateUnreadMsg(int oldCid, int userId) {
        postChatEvent(lsnr -> lsnr.onCleanAllPrivateUnreadMsg(oldCid, userId));
    }

    /**
     * Spotlight and hand-up changes pass old and new lists side by side, so listeners can compare
     * them.
     */
    @Override
    public void onVideoSpotlightChanged(int oldCid, List<Integer> oldData, List<Integer> nwData) {
        postMeetingEvent(lsnr -> lsnr.onVideoSpotlightChanged(oldCid, oldData, nwData));
    }

    @Override
    public void onHandUpChanged(int oldCid, List<MeetingSimpleMemberInfo> oldData, List<MeetingSimpleMemberInfo> nwData) {
        postMeetingEvent(lsnr -> lsnr.onHandUpChanged(oldCid, oldData, nwData));
    }

    /**
     * Q&A events carry string ids for questions and answers, plus an event type enum, to Q&A
     * listeners.
     */
    @Override
    public void onQuestionEvent(final int cid, final String questionId, final QAQuestionEventType type) {
        postQAEvent(new Function<IQAListener>() {
            @Override
            public void doSomething(IQAListener lsnr) {
                lsnr.onQuestionEvent(cid, questionId, type);
            }
        });
    }

    @Override
    public void onAnswerEvent(final int cid, final String questionId, final String answerId, final QAAnswerEventType type) {
        postQAEvent(new Function<IQAListener>() {
            @Override
            public void doSomething(IQAListener lsnr) {
                lsnr.onAnswerEvent(cid, questionId, answerId, type);
            }
        });
    }

    /**
     * The unread reply count and unanswered count are delivered as given, with no range checks.
     */
    @Override
    public void onUnReadReplyMessage(final int cid, final int unreadCount) {
        postQAEvent(new Function<IQAListener>() {
            @Override
            public void doSomething(IQAListener lsnr) {
                lsnr.onUnReadReplyMessage(cid, unreadCount);
            }
        });
    }

    @Override
    public void onUnAnswered(final int cid, final int count) {
        postQAEvent(new Function<IQAListener>() {
            @Override
            public void doSomething(IQAListener lsnr) {
                lsnr.onUnAnswered(cid, count);
            }
        });
    }

    @Override
    public void onMyQuestionAddSuccess(final int cid, final String questionId) {
        postQAEvent(new Function<IQAListener>() {
            @Override
            public void doSomething(IQAListener lsnr) {
                lsnr.onMyQuestionAddSuccess(cid, questionId);
            }
        });
    }

    /**
     * Audio receive and video block states reach meeting listeners with the biz code and data
     * string untouched.
     */
    @Override
    public void onAudioRecvOn(final int cid, final int biz, final String data){
        postMeetingEvent(lsnr -> lsnr.onAudioRecvOn(cid, biz, data));
    }

    @Override
    public void onAudioRecvOff(final int cid, final int biz, final String data){
        postMeetingEvent(lsnr -> lsnr.onAudioRecvOff(cid, biz, data));
    }
    @Override
    public void onVideoBlocked(final int cid, final int biz, final String data){
        postMeetingEvent(lsnr -> lsnr.onVideoBlocked(cid, biz, data));
    }

    @Override
    public void onVideoUnBlocked(final int cid, final int biz, final String data){
        postMeetingEvent(lsnr -> lsnr.onVideoUnBlocked(cid, biz, data));
    }

    /**
     * Lets callers queue any work on the same handler. It runs after every event posted before it,
     * so a caller can act once earlier dispatches have completed.
     */
    @Override
    public void postMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * Vote events go to meeting listeners, most of them identifying the vote by its string id.
     */
    @Override
    public void onVoteListUpdate(final int cid) {
        postMeetingEvent(lsnr -> lsnr.onVoteListUpdate(cid));
    }

    /**
     * The VoteStatus comes from the vote module and is forwarded as is.
     */
    @Override
    public void onVoteStatusUpdate(int cid, String voteId, VoteStatus type) {
        postMeetingEvent(lsnr -> lsnr.onVoteStatusUpdate(cid, voteId, type));
    }

    @Override
    public void onVoteSharingNotify(int cid, String voteId, boolean isShow) {
        postMeetingEvent(lsnr -> lsnr.onVoteSharingNotify(cid, voteId, isShow));
    }

    @Override
    public void onVoteStatisticsUpdate(int cid, String voteId) {
        postMeetingEvent(lsnr -> lsnr.onVoteStatisticsUpdate(cid, voteId));
    }

    @Override
    public void onVoteAdd(int cid, String voteId) {
        postMeetingEvent(lsnr -> lsnr.onVoteAdd(cid, voteId));
    }

    @Override
    public void onVoteDelete(int cid, String voteId) {
        postMeetingEvent(lsnr -> lsnr.onVoteDelete(cid, voteId));
    }

    @Override
    public void onVoteModify(int cid, String voteId) {
        postMeetingEvent(lsnr -> lsnr.onVoteModify(cid, voteId));
    }
}
