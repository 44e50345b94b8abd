/*
 * Main entry point for meeting features in the SDK. initialize() must run first: it registers a
 * meeting listener with the call service, creates the feature controllers that the getters return,
 * and starts the call service through the "/yltalk/router" module. Joining, starting, leaving and
 * restoring the call UI go through that router when it is found. Role, invite and settings calls
 * go to ServiceManager directly. Events from the meeting listener are fanned out to caller
 * listeners held in three copy-on-write lists.
 */
package com.lanvilio.sdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.call.CallEntrance;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.sdk.base.call.IAudioEvent;
import com.lanvilio.sdk.base.call.IMeetingEvent;
import com.lanvilio.sdk.base.call.IMeetingService;
import com.lanvilio.sdk.base.call.IVideoEvent;
import com.lanvilio.sdk.base.call.MeetingRequest;
import com.lanvilio.sdk.base.call.MeetingStatus;
import com.lanvilio.sdk.base.call.TelecomResponse;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingService implements IMeetingService {

    private static final String TAG = "MeetingService";

    /**
     * The controller fields are assigned only in initialize(), so every getter returns null before
     * that call.
     */
    private IMeetingAudioController mMeetingAudioController;
    private IMeetingChatController mMeetingChatController;
    private IMeetingInviteController mMeetingInviteController;
    private IMeetingRecordController mMeetingRecordController;
    private IMeetingShareController mMeetingShareController;
    private IMeetingVideoController mMeetingVideoController;
    private IMeetingParticipantsController mMeetingParticipantsController;
    private IMeetingUIController mMeetingUIController;

    /**
     * Copy-on-write lists let listeners be added or removed, even from inside a callback, while
     * the meeting listener iterates over a snapshot, without ConcurrentModificationException.
     */
    private List<IMeetingEvent> mMeetingEvents = new CopyOnWriteArrayList<>();
    private List<IAudioEvent> mAudioEvents = new CopyOnWriteArrayList<>();
    private List<IVideoEvent> mVideoEvents = new CopyOnWriteArrayList<>();

    /**
     * Hands the meeting's events on to the registered meeting, audio and video events.
     */
    private IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        // The three finish callbacks (plain, by host, by conflict) each call the adapter's super
        // method first and then pass only the cause code on. Callers therefore get the same
        // onMeetingFinished(cause) for all three and cannot tell which kind of finish happened.
        @Override
        public void onMeetingFinished(int meeting, int cause, String payload, MeetingFinishEntity entity) {
            super.onMeetingFinished(meeting, cause, payload, entity);
            for (IMeetingEvent event : mMeetingEvents) event.onMeetingFinished(cause);
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int meeting, int cause, String payload, int time) {
            super.onMeetingFinishedByBeforeHost(meeting, cause, payload, time);
            for (IMeetingEvent event : mMeetingEvents) event.onMeetingFinished(cause);

        }

        @Override
        public void onMeetingFinishedByConflict(int meeting, int cause, String payload, String deviceModel) {
            super.onMeetingFinishedByConflict(meeting, cause, payload, deviceModel);
            for (IMeetingEvent event : mMeetingEvents) event.onMeetingFinished(cause);
        }

        @Override
        public void onMeetingConnected(int meeting) {
            for (IMeetingEvent event : mMeetingEvents) event.onMeetingConnected();
        }

        // The mute and video callbacks each reduce to one boolean: true means muted or camera off,
        // false means unmuted or camera on.
        @Override
        public void onSelfMute(int meeting, int cause, String payload) {
            for (IAudioEvent event : mAudioEvents) event.onAudioMuteChanged(true);
        }

        @Override
        public void onSelfUnMute(int meeting, int cause, String payload) {
            for (IAudioEvent event : mAudioEvents) event.onAudioMuteChanged(false);
        }

        @Override
        public void onSelfVideoOff(int meeting, int cause, String payload) {
            for (IVideoEvent event : mVideoEvents) event.onVideoMuteChanged(true);
        }

        @Override
        public void onSelfVideoOn(int meeting, int cause, String payload) {
            for (IVideoEvent event : mVideoEvents) event.onVideoMuteChanged(false);
        }

    };

    /**
     * Calling this again hands the same listener object to addMeetingListener once more and
     * replaces every controller with a new instance.
     */
    @Override
    public int initialize() {
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        mMeetingAudioController = new MeetingAudioController();
        mMeetingChatController = new MeetingChatController();
        mMeetingInviteController = new MeetingInviteController();
        mMeetingParticipantsController = new MeetingParticipantsController();
        mMeetingRecordController = new MeetingRecordController();
        mMeetingShareController = new MeetingShareController();
        mMeetingVideoController = new MeetingVideoController();
        mMeetingUIController = new MeetingUIController();

        // Returns 900200 when the router module is found and the call service is started. Returns
        // 408204 when it is not found; the listener and controllers are still set up in that case,
        // but the call service is not started and setNoFeedback is not applied.
        ITalkRouter iRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");
        if (iRouter != null) {
            Oem.getInstance().setNoFeedback(true);
            iRouter.startCallService(AppWrapper.getApp());
            return 900200;
        } else {
            return 408204;
        }
    }

    @Override
    public void joinMeetingWithoutLogin(Context context, MeetingRequest request) {
        // Only a null request is guarded against. Its meeting options and user info are read below
        // without checks, so they must be non-null.
        if (request == null) {
            YLog.i(TAG, "joinMeetingWithoutLogin: request is null");
            return;
        }

        YLog.i(TAG, "joinMeetingWithoutLogin: request=" + request.toString());

        // The server from the options, passed through getUrlWithHttp, becomes the dispatcher for
        // both the call service and the account service, so both use the same host before joining.
        // The log line reads the value back from the account service.
        String serverUrl = StringUtils.getUrlWithHttp(request.getMeetingOptions().server);
        ServiceManager.getCallService().setMeetingDispatcher(serverUrl);
        ServiceManager.getAccountService().setDispatcherHost(serverUrl);
        YLog.i(TAG, "joinMeetingWithoutLogin: " + ServiceManager.getAccountService().getDispatcherHost());

        CallIntent param = new CallIntent();
        // TextUtils.isEmpty is true for both null and "", so either falls back to Build.MODEL. For
        // example, nickname "" joins under the device's model name.
        param.setDisplayName(TextUtils.isEmpty(request.getUserInfo().nickName) ? Build.MODEL : request.getUserInfo().nickName);
        param.setOpenCamera(request.getMeetingOptions().openCamera);
        param.setOpenMic(request.getMeetingOptions().openMic);
        param.setNumber(StringUtils.getShortNumberWithStar(request.getMeetingOptions().meetingId));
        param.setPassword(request.getMeetingOptions().password);
        // Skip-preview comes from stored settings, not from the request. The request's auto-hide
        // flag is written into settings before CallEntrance.joinMeeting is called.
        param.setSkipPreview(ServiceManager.getSettingsService().getSkipPreviewEnable());
        ServiceManager.getSettingsService().setAutoHideContrlBar(request.getMeetingOptions().enableAutoHideControlBar);
        CallEntrance.joinMeeting(context, param);

    }

    /**
     * Always answers with a JSON-encoded TelecomResponse. It carries code 1058 and a message when
     * param cannot be parsed into MeetingRequest, code 1058 with a different message when there is
     * no account session, and code 512 with no message otherwise.
     */
    @Override
    public String joinTelecomMeeting(Context context, String param) {
        TelecomResponse response = new TelecomResponse();
        MeetingRequest meetingRequest;
        try {
            meetingRequest = YSonUtil.convertJson2Model(param, MeetingRequest.class);
        } catch (Exception e) {
            response.setCode(1058);
            response.setMessage("convert JsonString to JsonModel failed!");
            return YSonUtil.convertModel2Json(response);
        }

        if (ServiceManager.getAccountService().getAccountSession() == null) {
            response.setCode(1058);
            response.setMessage("joinMeeting failed when account is offline!");
            return YSonUtil.convertModel2Json(response);
        }
        response.setCode(512);

        return YSonUtil.convertModel2Json(response);
    }

    @Override
    public int join(Context context, MeetingRequest request) {
        ITalkRouter iRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");
        if (iRouter != null) {
            CallIntent param = new CallIntent();
            param.setOpenCamera(request.getMeetingOptions().openCamera);
            param.setOpenMic(request.getMeetingOptions().openMic);
            param.setNumber(StringUtils.getShortNumberWithStar(request.getMeetingOptions().meetingId));
            param.setPassword(request.getMeetingOptions().password);
            param.setDisplayName(request.getUserInfo().nickName);
            ServiceManager.getSettingsService().setAutoHideContrlBar(request.getMeetingOptions().enableAutoHideControlBar);
            param.setSkipPreview(ServiceManager.getSettingsService().getSkipPreviewEnable());
            iRouter.joinMeeting(context, param);
        } else {
            YLog.i(TAG, "makeConference Error 408204");
        }
        return 0;
    }

    @Override
    public int leave() {
        // Leaves the router's active meeting when the router is found, and returns -200 in either
        // case.
        ITalkRouter iRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");
        if (iRouter != null) {
            iRouter.getActiveHandler().getMeeting().leave(null);
        }
        return -200;
    }

    @Override
    public void start(Context context,MeetingRequest request) {
        // Only the camera and mic flags from the request reach createMeeting, along with an empty
        // string and an empty list. Apart from the auto-hide flag saved to settings, the other
        // meeting options are not passed.
        ITalkRouter iRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");
        if (iRouter != null) {
            ServiceManager.getSettingsService().setAutoHideContrlBar(request.getMeetingOptions().enableAutoHideControlBar);
            iRouter.createMeeting(context,"", request.getMeetingOptions().openCamera, request.getMeetingOptions().openMic,new ArrayList());
        } else {
            YLog.i(TAG, "makeConference Error 408204");
        }

    }

    @Override
    public MeetingMemberRole confGetCurRole() {
        // Reads the role through ServiceManager's active call, whereas getIsHost goes through the
        // router.
        return ServiceManager.getActiveCall().getMeeting().selfGetRole();
    }

    @Override
    public MeetingStatus getMeetingStatus() {
        MeetingStatus meetingStatus = MeetingStatus.STATE_IDLE;
        // PRE_MEETING and TRY_JOIN_MEETING both map to STATE_JOINING. TRY_JOIN_MEETING has no
        // break, but it falls only into the empty default, so the result stays STATE_JOINING. Any
        // unmatched state keeps STATE_IDLE.
        switch (CallUiController.getInstance().getMeetingState()) {
            case IN_MEETING:
                meetingStatus = MeetingStatus.STATE_INMEETING;
                break;
            case PRE_MEETING:
                meetingStatus = MeetingStatus.STATE_JOINING;
                break;
            case FINISHING_MEETING:
                meetingStatus = MeetingStatus.STATE_FINISHING;
                break;
            case TRY_JOIN_MEETING:
                meetingStatus = MeetingStatus.STATE_JOINING;
            default:
                break;
        }
        return meetingStatus;
    }

    @Override
    public boolean getIsHost() {
        // Returns false both for a non-host and when the router is not found.
        boolean isHost = false;
        ITalkRouter iRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");
        if (iRouter != null) {
            isHost = iRouter.getActiveHandler().getMeeting().selfIsHost();
        }

        return isHost;
    }


    @Override
    public void addMeetingEvent(IMeetingEvent event) {
        // The contains check, which uses equals(), keeps a listener from being registered twice,
        // so each listener gets each event once. The audio and video lists work the same way.
        if (!mMeetingEvents.contains(event)) {
            mMeetingEvents.add(event);
        }
    }

    @Override
    public void addAudioEvent(IAudioEvent event) {
        if (!mAudioEvents.contains(event)) {
            mAudioEvents.add(event);
        }
    }

    @Override
    public void addVideoEvent(IVideoEvent event) {
        if (!mVideoEvents.contains(event)) {
            mVideoEvents.add(event);
        }
    }

    @Override
    public void removeMeetingEvent(IMeetingEvent event) {
        // Removing a listener that was never added leaves the list unchanged.
        mMeetingEvents.remove(event);
    }

    @Override
    public void removeAudioEvent(IAudioEvent event) {
        mAudioEvents.remove(event);
    }

    @Override
    public void removeVideoEvent(IVideoEvent event) {
        mVideoEvents.remove(event);
    }

    @Override
    public boolean meetingInviteContact(ArrayList<String> meetingIdList, CallBack<Void, BizCodeModel> callBack) {
        // Sends the same SUBJECTID invite as MeetingInviteController, but through ServiceManager's
        // active call. It always returns true; the real outcome arrives only through the callback.
        ServiceManager.getActiveCall().getMeeting().invite(meetingIdList, MeetingInviteType.SUBJECTID, callBack);
        return true;
    }

    @Override
    public boolean restoreCallUI(Context context) {
        // Returns true even when the router is missing and the UI is not restored; that case is
        // only logged.
        ITalkRouter iRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");
        if (iRouter != null) {
            iRouter.restoreCallActivity(context);
        } else {
            YLog.i(TAG, "restoreCallUI Error 408204");
        }
        return true;
    }

    @Override
    public IMeetingAudioController getMeetingAudioController() {
        return mMeetingAudioController;
    }

    @Override
    public IMeetingVideoController getMeetingVideoController() {
        return mMeetingVideoController;
    }


    @Override
    public IMeetingInviteController getMeetingInviteController() {
        return mMeetingInviteController;
    }

    @Override
    public IMeetingShareController getMeetingShareController() {
        return mMeetingShareController;
    }

    @Override
    public IMeetingRecordController getMeetingRecordController() {
        return mMeetingRecordController;
    }

    @Override
    public IMeetingChatController getMeetingChatController() {
        return mMeetingChatController;
    }

    @Override
    public IMeetingParticipantsController getMeetingParticipantsController() {
        return mMeetingParticipantsController;
    }

    @Override
    public IMeetingUIController getMeetingUIController() {
        return mMeetingUIController;
    }


    /**
     * Unlike meetingInviteContact, the caller picks the invite type and may pass any List rather
     * than an ArrayList.
     */
    @Override
    public void invite(List<String> uri , MeetingInviteType inviteType , CallBack<Void, BizCodeModel> result){
        ServiceManager.getActiveCall().getMeeting().invite(uri,inviteType, result);
    }

    @Override
    public void setCameraSnapshotDumpDir(String dir) {
        // This setter and the two video-config methods below pass values straight to the settings
        // service, with no checks in this class.
        ServiceManager.getSettingsService().setCameraSnapshotDumpDir(dir);
    }

    @Override
    public int getCustomVideoConfig() {
       return  ServiceManager.getSettingsService().getCustomVideoConfig();
    }

    @Override
    public void setCustomVideoConfig(int videoConfig) {
        ServiceManager.getSettingsService().setCustomVideoConfig(videoConfig);
    }
}
