/*
 * Starts calls and meetings through the static Call, Meeting and MeetingUpgrade entry points, and
 * on each success wraps the returned call id in a HandlerGroup kept in mCallMap under that id. One
 * group at a time is the active call, reached through the ActiveHandlerGroup wrapper, which also
 * gets the VideoFrameDispatcher's remote frame processors bound to it. Events arrive through three
 * observer wrappers started by initialize() and through the CallMessageDispatcher, which fans them
 * out to registered listeners and releases groups when calls or meetings end. When the last group
 * is released, media is released and the active call falls back to an empty group. Credential,
 * meeting-info, reject and delete requests are asynchronous and report their biz code through
 * mCallBackHelper.
 */
package com.lanvilio.ylservice.call.impl;

import android.text.TextUtils;

import com.lanvilio.aqua.call.Call;
import com.lanvilio.aqua.call.types.TalkIdResponse;
import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.callbacks.MeetingBizCodeCallback;
import com.lanvilio.aqua.meeting.callbacks.MeetingCredentialInfoCallback;
import com.lanvilio.aqua.meeting.callbacks.MeetingCredentialInfoCallbackEx;
import com.lanvilio.aqua.meeting.callbacks.MeetingMeetingStaticInfoCallback;
import com.lanvilio.aqua.meeting.types.ApprovalInfo;
import com.lanvilio.aqua.meeting.types.ApprovalType;
import com.lanvilio.aqua.meeting.types.CredentialInfo;
import com.lanvilio.aqua.meeting.types.MediaConfig;
import com.lanvilio.aqua.meeting.types.MeetingConfig;
import com.lanvilio.aqua.meeting.types.MeetingI32Response;
import com.lanvilio.aqua.meeting.types.MeetingStaticInfo;
import com.lanvilio.aqua.meeting.types.UserConfig;
import com.lanvilio.aqua.meetingdispatcher.MeetingDispatcher;
import com.lanvilio.aqua.meetingdispatcher.types.DispatcherStringResponse;
import com.lanvilio.aqua.meetingupgrade.MeetingUpgrade;
import com.lanvilio.aqua.meetingupgrade.types.UpgradeInt32Response;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.AbsService;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.ICallService;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.IMeetingUpgradeListener;
import com.lanvilio.ylservice.call.IncomingObserverWrapper;
import com.lanvilio.ylservice.call.MeetingObserverWrapper;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.call.MeetingUpgradeObserverWrapper;
import com.lanvilio.ylservice.call.impl.chat.IChatListener;
import com.lanvilio.ylservice.call.impl.framedispatch.VideoFrameDispatcher;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingCredentialInfoEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.qa.IQAListener;
import com.lanvilio.ylservice.call.smsglsn.ICallServiceDispatch;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CancelMeetingInviteModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.ylservice.model.MeetingInviteModel;
import com.lanvilio.ylservice.utils.ModelUtil;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listener registration calls are passed straight to mMsgDispatcher, while the constructor
 * argument becomes the service-level dispatch used as mServiceDispatch for share, replace,
 * coopshare and media-release notices.
 */
public class CallService extends AbsService<ICallServiceDispatch> implements ICallService {
    public static final String TAG = "CallService";
    /**
     * Guarded by the synchronized initialize, isInitialized and uninitialize methods, so these see
     * a consistent value.
     */
    private boolean mInit = false;
    /**
     * Maps a call id to its handler group. Entries are added only by insertNewCall,
     * onActiveCallChanged and onPhoneReplace, and removed by releaseHandlerGroup and
     * onPhoneReplace. Being a ConcurrentHashMap, it can be iterated in isBusy and
     * releaseHandlerGroup while dispatcher callbacks change it, without a
     * ConcurrentModificationException.
     */
    private final Map<Integer, IHandlerGroup> mCallMap = new ConcurrentHashMap<>();
    private final IHandlerGroup mEmptyHandler = new EmptyHandlerGroup();
    /**
     * getActiveCall always hands out this same object, and setActiveHandlerGroup changes which
     * group it points at, so callers that keep it follow every switch of the active call.
     */
    private final ActiveHandlerGroup mActiveCall = new ActiveHandlerGroup();

    public CallService(ICallServiceDispatch msgDispatch) {
        super(msgDispatch);
        // Starts with the empty group so that getActiveCall().getMedia() has a target before any
        // call exists.
        mActiveCall.setActiveHandlerGroup(mEmptyHandler);

        VideoFrameDispatcher.getInstance().setDispatcherActionHelper(new VideoFrameDispatcher.DispatcherActionHelper() {
            @Override
            public boolean supportSVC() {
                // Looked up each time the dispatcher asks, so the answer follows whichever group
                // is active at that moment, including the empty group.
                return getActiveCall().getMedia().supportVideoSubscribe();
            }
        });
    }

    @Override
    public void addCallListener(ICallListener lsnr) {
        mMsgDispatcher.addCallListener(lsnr);
    }

    @Override
    public void removeCallListener(ICallListener lsnr) {
        mMsgDispatcher.removeCallListener(lsnr);
    }

    @Override
    public void addMeetingListener(IMeetingListener lsnr) {
        mMsgDispatcher.addMeetingListener(lsnr);
    }

    @Override
    public void removeMeetingListener(IMeetingListener lsnr) {
        mMsgDispatcher.removeMeetingListener(lsnr);
    }

    @Override
    public void addChatListener(IChatListener lsnr) {
        mMsgDispatcher.addChatLsnr(lsnr);
    }

    @Override
    public void removeChatListener(IChatListener lsnr) {
        mMsgDispatcher.removeChatLsnr(lsnr);
    }

    @Override
    public void addQAListener(IQAListener lsnr) {
        mMsgDispatcher.addQALsnr(lsnr);
    }

    @Override
    public void removeQAListener(IQAListener lsnr) {
        mMsgDispatcher.removeQALsnr(lsnr);
    }

    @Override
    public void addMediaListener(IMediaListener lsnr) {
        mMsgDispatcher.addMediaListener(lsnr);
    }

    @Override
    public void removeMediaListener(IMediaListener lsnr) {
        mMsgDispatcher.removeMediaListener(lsnr);
    }

    @Override
    public void addMeetingUpgradeListener(IMeetingUpgradeListener lsnr) {
        mMsgDispatcher.addMeetingUpgradeListener(lsnr);
    }

    @Override
    public void removeMeetingUpgradeListener(IMeetingUpgradeListener lsnr) {
        mMsgDispatcher.removeMeetingUpgradeListener(lsnr);
    }

    /**
     * 初始化CallService
     */
    @Override
    public synchronized void initialize() {
        // A repeated call only logs an error, so the observer wrappers are set up at most once
        // while mInit stays true.
        if (mInit) {
            YLog.e(TAG, "duplicate initialize");
            return;
        }
        // Tags are set before each wrapper's initialize, so they are in place when the wrappers
        // begin work.
        mMeetingUpgradeObserverWrapper.setTag(TAG);
        mIncomingObserverWrapper.setTag(TAG);
        mMeetingObserverWrapper.setTag(TAG);
        mMeetingUpgradeObserverWrapper.initialize();
        mIncomingObserverWrapper.initialize();
        mMeetingObserverWrapper.initialize();
        mInit = true;
    }

    /**
     * 判断CallService是否初始化
     */
    @Override
    public synchronized boolean isInitialized() {
        return mInit;
    }

    /**
     * 销毁CallService
     */
    @Override
    public synchronized void uninitialize() {
        // Only clears the flag. The wrappers are left as they are, and a later initialize passes
        // its guard again.
        mInit = false;
    }

    @Override
    public void getMeetingInfo(CredentialModel credential, CallBack<MeetingInfo, BizCodeModel> callBack) {
        // The credential is converted once, before the request, and the callback reuses the method
        // and param strings built here for logging the result.
        CredentialInfo credentialInfo = ModelUtil.convert(credential);
        String param = YLogHelper.getParamStr("credential", credential);
        String method = YLogHelper.logIGet("getMeetingInfo", param);
        Meeting.getStaticInfo(credentialInfo, new MeetingMeetingStaticInfoCallback() {
            @Override
            public void onMeetingMeetingStaticInfoCallback(int bizCode, String msg, MeetingStaticInfo staticInfo) {
                // The static info is converted to MeetingInfo before it is handed to the helper
                // together with the biz code and message.
                mCallBackHelper.executeCallback(bizCode, msg, method, param, callBack, ModelUtil.convert(staticInfo));
            }
        });
    }

    @Override
    public void getCredentialByNumber(String number, String password, CallBack<CredentialModel, BizCodeModel> callBack) {
        // Null number and password become empty strings before they are logged or passed on, so
        // the request never receives null.
        if (number == null) {
            number = "";
        }
        if (password == null) {
            password = "";
        }

        // Only the number goes into the log parameters. The password is left out.
        String param = YLogHelper.getParamStr("number", number);
        String method = YLogHelper.logISet(TAG, "getCredentialByNumber", param, callBack);

        Meeting.getCredentialEx(number, password, new MeetingCredentialInfoCallbackEx() {
            @Override
            public void onMeetingCredentialInfoCallbackEx(int bizcode, String msg, String ext, CredentialInfo credentialInfo) {
                // Extension text that is empty or the literal word null gives the plain callback.
                // Any other text is parsed as JSON into a MeetingCredentialInfoEntity and passed
                // along as an extra argument.
                if (TextUtils.isEmpty(ext) || "null".equals(ext)) {
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo));
                } else {
                    MeetingCredentialInfoEntity extension = YSonUtil.convertJson2Model(ext, MeetingCredentialInfoEntity.class);
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo), extension);
                }
            }
        });
    }

    @Override
    public void getCredentialWithQueryParamAndApproval(String credentialQueryParam, boolean isEmail, String value, String code, CallBack<CredentialModel, BizCodeModel> callBack) {
        if (credentialQueryParam == null) {
            credentialQueryParam = "";
        }

        if (value == null) {
            value = "";
        }

        if (code == null) {
            code = "";
        }

        // The approval record is tagged Email when isEmail is true and Mobile otherwise, and it
        // carries the current display name from getDisplayName.
        ApprovalInfo approvalInfo = new ApprovalInfo();
        approvalInfo.setType(isEmail ? ApprovalType.Email : ApprovalType.Mobile);
        approvalInfo.setValue(value);
        approvalInfo.setCode(code);
        approvalInfo.setDisplayName(getDisplayName());
        String param = YLogHelper.getParamStr("credentialQueryParam", credentialQueryParam,
                "isEmail", isEmail, "value", value, "code", code);
        String method = YLogHelper.logIGet(TAG, "getCredentialWithQueryParamAndApproval", param, callBack);

        Meeting.getCredentialWithQueryParamAndApproval(credentialQueryParam, approvalInfo, new MeetingCredentialInfoCallbackEx() {
            @Override
            public void onMeetingCredentialInfoCallbackEx(int bizcode, String msg, String ext, CredentialInfo credentialInfo) {
                // Unlike getCredentialByNumber, this checks only for empty text, so the literal
                // string null goes to the JSON parser.
                if (TextUtils.isEmpty(ext)) {
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo));
                } else {
                    MeetingCredentialInfoEntity extension = YSonUtil.convertJson2Model(ext, MeetingCredentialInfoEntity.class);
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo), extension);
                }
            }
        });
    }

    @Override
    public void getCredentialWithApproval(String number, String password, boolean isEmail, String value, String code, CallBack<CredentialModel, BizCodeModel> callBack) {
        // All four string inputs are normalised from null to empty before they are used.
        if (number == null) {
            number = "";
        }

        if (password == null) {
            password = "";
        }

        if (value == null) {
            value = "";
        }

        if (code == null) {
            code = "";
        }

        ApprovalInfo approvalInfo = new ApprovalInfo();
        approvalInfo.setType(isEmail ? ApprovalType.Email : ApprovalType.Mobile);
        approvalInfo.setValue(value);
        approvalInfo.setCode(code);
        approvalInfo.setDisplayName(getDisplayName());

        String param = YLogHelper.getParamStr("number", number, "isEmail", isEmail,
                "value", value, "code", code);
        String method = YLogHelper.logIGet(TAG, "getCredentialWithApproval", param, callBack);

        Meeting.getCredentialWithApproval(number, password, approvalInfo, new MeetingCredentialInfoCallbackEx() {
            @Override
            public void onMeetingCredentialInfoCallbackEx(int bizcode, String msg,
                                                          String ext, CredentialInfo credentialInfo) {
                if (TextUtils.isEmpty(ext)) {
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack,
                            ModelUtil.convert(credentialInfo));
                } else {
                    MeetingCredentialInfoEntity extension =
                            YSonUtil.convertJson2Model(ext, MeetingCredentialInfoEntity.class);
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack,
                            ModelUtil.convert(credentialInfo), extension);
                }
            }
        });
    }

    /**
     * A logged-in account supplies its user name. Otherwise the nickname saved in settings is
     * used.
     */
    private String getDisplayName(){
        return ServiceManager.getAccountService().isLogined()
                ? ServiceManager.getAccountService().getCurUserName()
                : ServiceManager.getSettingsService().getNickName();
    }

    @Override
    public void getCredentialWithTK(String number, String password, String tk, CallBack<CredentialModel, BizCodeModel> callBack) {
        if (number == null) {
            number = "";
        }
        if (password == null) {
            password = "";
        }
        // The tk value is logged along with the number, but the password is not.
        if (tk == null) {
            tk = "";
        }

        String param = YLogHelper.getParamStr("number", number, "tk", tk);
        String method = YLogHelper.logISet(TAG, "getCredentialWithTK", param, callBack);

        Meeting.getCredentialWithTK(number, password, tk, new MeetingCredentialInfoCallbackEx() {
            @Override
            public void onMeetingCredentialInfoCallbackEx(int bizcode, String msg, String ext, CredentialInfo credentialInfo) {
                if (TextUtils.isEmpty(ext)) {
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo));
                } else {
                    MeetingCredentialInfoEntity extension = YSonUtil.convertJson2Model(ext, MeetingCredentialInfoEntity.class);
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo), extension);
                }
            }
        });
    }

    @Override
    public void getCredentialWithQueryParam(String credentialQueryParam, CallBack<CredentialModel, BizCodeModel> callBack) {
        if (credentialQueryParam == null) {
            credentialQueryParam = "";
        }

        String param = YLogHelper.getParamStr("credentialQueryParam", credentialQueryParam);
        String method = YLogHelper.logIGet(TAG, "getCredentialWithQueryParam", param, callBack);

        Meeting.getCredentialWithQueryParam(credentialQueryParam, new MeetingCredentialInfoCallbackEx() {
            @Override
            public void onMeetingCredentialInfoCallbackEx(int bizcode, String msg, String ext, CredentialInfo credentialInfo) {
                if (TextUtils.isEmpty(ext)) {
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo));
                } else {
                    MeetingCredentialInfoEntity extension = YSonUtil.convertJson2Model(ext, MeetingCredentialInfoEntity.class);
                    mCallBackHelper.executeCallback(bizcode, msg, method, param, callBack, ModelUtil.convert(credentialInfo), extension);
                }
            }
        });
    }

    @Override
    public void getCredentialByUrl(String url, CallBack<CredentialModel, BizCodeModel> callBack) {
        // The url is passed through without a null check, and the callback type carries no
        // extension text, so the result is always the converted credential alone.
        String param = YLogHelper.getParamStr("url", url);
        String method = YLogHelper.logISet(TAG, "getCredentialByUrl", param, callBack);
        Meeting.getCredentialByUrl(url, new MeetingCredentialInfoCallback() {
            @Override
            public void onMeetingCredentialInfoCallback(int bizCode, String msg, CredentialInfo credentialInfo) {
                mCallBackHelper.executeCallback(bizCode, msg, method, param, callBack, ModelUtil.convert(credentialInfo));
            }
        });
    }

    @Override
    public boolean isBusy() {
        // Reports busy as soon as one group has both a call and a meeting handler and either of
        // them is initialised. Groups missing either handler are skipped, and an empty map gives
        // false.
        for (Map.Entry<Integer, IHandlerGroup> entry : mCallMap.entrySet()) {
            if (null != entry) {
                if (null != entry.getValue() && null != entry.getValue().getCall()
                        && null != entry.getValue().getMeeting()) {
                    if (entry.getValue().getMeeting().isInit()
                            || entry.getValue().getCall().isInit()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getActiviteId() {
        // With no calls this is the empty group's id, because releaseHandlerGroup resets the
        // wrapper to mEmptyHandler.
        return mActiveCall.getCid();
    }

    @Override
    public boolean setActiveCall(int cid) {
        // Only ids already in mCallMap can be activated. For an unknown id the active call stays
        // unchanged, an error is logged and false is returned.
        IHandlerGroup handlerGroup = mCallMap.get(cid);
        if (null != handlerGroup) {
            onActiveCallChanged(handlerGroup);
            return true;
        }
        YLogHelper.logESet(TAG, "setActiveCall", String.valueOf(cid));
        return false;
    }

    @Override
    public IHandlerGroup getCall(int cid) {
        // An unknown id logs a warning and yields the shared empty group instead of null.
        if (checkCallExist(cid, "getCall")) {
            return mCallMap.get(cid);
        }
        return mEmptyHandler;
    }

    private void insertNewCall(IHandlerGroup handlerGroup) {
        // The first group stored for an id wins, and later inserts with the same id are ignored.
        if (!mCallMap.containsKey(handlerGroup.getCid()) && handlerGroup != mEmptyHandler) {
            mCallMap.put(handlerGroup.getCid(), handlerGroup);
            YLogHelper.logISet(TAG, "insertNewCall", handlerGroup.getCid());
        }
    }

    /**
     * Also registers the group if it is not yet in the map, so activating a group never leaves it
     * untracked.
     */
    private void onActiveCallChanged(IHandlerGroup handlerGroup) {
        if (!mCallMap.containsKey(handlerGroup.getCid()) && handlerGroup != mEmptyHandler) {
            mCallMap.put(handlerGroup.getCid(), handlerGroup);
        }
        // Unbinding has to happen while the wrapper still points at the old group, otherwise the
        // old group would keep the frame processors after the switch.
        mActiveCall.unbindRecvFrameProcessor();
        mActiveCall.setActiveHandlerGroup(handlerGroup);
        YLogHelper.logISet(TAG, "activeCall cid: " + handlerGroup.getCid());
        {
            //Bind processor to call.
            VideoFrameDispatcher videoFrameDispatcher = VideoFrameDispatcher.getInstance();
            mActiveCall.bindRecvFrameProcessor(videoFrameDispatcher.getRemoteVideoProcessor(),
                    videoFrameDispatcher.getRemoteShareProcessor(),
                    videoFrameDispatcher.getRemoteCursorProcessor());
            // The dispatcher is told the new active id after the processors are bound, matching
            // the id that onCidChanged later compares against.
            videoFrameDispatcher.setCurCid(mActiveCall.getCid());
        }

    }

    @Override
    public CallResult createMeeting() {
        // Builds the subject from the current user name plus a fixed suffix, passes a null invite
        // list and turns on both media flags and both device flags.
        return createMeeting(
                null,
                ServiceManager.getAccountService().getCurUserName() + "的视频会议",
                true,
                true,
                true,
                true);
    }

    @Override
    public CallResult createMeeting(List<InviteInfoModel> inviteInfoList,
                                    String subject, boolean isVideo, boolean isAudio, boolean isVideoDeviceOn, boolean isAudioDeviceOn) {
        // Device flags say whether camera or microphone are available, and send flags say whether
        // they start sending. isVideo maps to video send and isVideoDeviceOn to the video device.
        CallResult result = new CallResult();
        MediaConfig config = new MediaConfig();
        config.setAudioDeviceOn(isAudioDeviceOn);
        config.setAudioSendOn(isAudio);
        config.setVideoDeviceOn(isVideoDeviceOn);
        config.setVideoSendOn(isVideo);

        // The group is made with id 0 and gets its real id only after the native call succeeds.
        HandlerGroup handlerGroup = new HandlerGroup(0, HandlerGroup.EstablishWay.MEETING_NOW, mMsgDispatcher);

        // This call returns synchronously. The response's data is the new call id and its biz code
        // decides success.
        MeetingI32Response response = Meeting.meetingNow(subject, config, ModelUtil.convert(inviteInfoList));
        // the no-argument createMeeting() passes a null invite list
        String log = Arrays.toString(inviteInfoList == null ? null : inviteInfoList.toArray());
        YLog.i(TAG, "createMeeting"
                + " cid " + response.getData()
                + " ,subject " + subject
                + " ,openCamera " + isVideo
                + ",openMic " + isAudio
                + ",cameraAvailable " + isVideoDeviceOn
                + ",micAvailable " + isAudioDeviceOn
                + ",inviteList " + log
                + "," + "[result] " + response.getBizCode());

        // Only biz code 900200 takes the success path. For example, data 1234 makes the group's id
        // 1234, initialises it with an empty name and video on, returns call id 1234 and stores
        // the group under 1234.
        if (response.getBizCode() == 900200) {
            handlerGroup.updateCid(response.getData());
            handlerGroup.initialize("", true);

            result.setSuccess(true);
            result.setCallId(response.getData());
            insertNewCall(handlerGroup);
            Map<String, String> properties = new HashMap<>();
            properties.put("is_success", "true");
            AnalyticsManager.uploadBuriedPointEvent("QuickMeetingResult", "quickmeeting", properties);
        } else {
            result.setSuccess(false);
            result.setBizCode(response.getBizCode());
            result.setMsg(response.getMessage());
            // The group was never stored, so it is uninitialised directly. releaseHandlerGroup(0)
            // then removes any entry under id 0, and if the map ends up empty it also releases
            // media and resets the active call to the empty group.
            handlerGroup.uninitialize();
            releaseHandlerGroup(0, "ceateMeeting");
            Map<String, String> properties = new HashMap<>();
            properties.put("is_success", "false");
            properties.put("fail_reason", response.getBizCode() + "");
            AnalyticsManager.uploadBuriedPointEvent("QuickMeetingResult", "quickmeeting", properties);
        }
        return result;
    }

    @Override
    public CallResult createMeeting2(List<InviteInfoModel> inviteInfoList,
                                     String subject,
                                     boolean openCamera,
                                     boolean openMic,
                                     boolean videoEnable,
                                     boolean audioEnable
    ) {
        CallResult result = new CallResult();
        MediaConfig config = new MediaConfig();
        config.setAudioDeviceOn(audioEnable);
        config.setAudioSendOn(openMic);
        config.setVideoDeviceOn(videoEnable);
        config.setVideoSendOn(openCamera);
        HandlerGroup handlerGroup = new HandlerGroup(0, HandlerGroup.EstablishWay.MEETING_NOW, mMsgDispatcher);

        // Same flow as createMeeting, but uses meetingNow2 with an extra true argument and sends
        // no analytics event.
        MeetingI32Response response = Meeting.meetingNow2(subject, config, ModelUtil.convert(inviteInfoList), true);
        // Unlike createMeeting, the invite list is used here without a null check.
        String log = Arrays.toString(inviteInfoList.toArray());
        YLog.i(TAG, "createMeeting2"
                + " cid " + response.getData()
                + " ,subject " + subject
                + " ,openCamera " + openCamera
                + ",openMic " + openMic
                + ",inviteList " + log
                + "," + "[result] " + response.getBizCode());

        if (response.getBizCode() == 900200) {
            handlerGroup.updateCid(response.getData());
            handlerGroup.initialize("", true);

            result.setSuccess(true);
            result.setCallId(response.getData());
            insertNewCall(handlerGroup);
        } else {
            result.setSuccess(false);
            result.setBizCode(response.getBizCode());
            result.setMsg(response.getMessage());
            handlerGroup.uninitialize();
            releaseHandlerGroup(0, "ceateMeeting2");
        }
        return result;
    }

    @Override
    public CallResult dial(String number, boolean enableVideo) {
        CallResult galleryCallResult = new CallResult();
        if (number == null) {
            number = "";
        }

        // Made with id 0 as a placeholder. On failure the group is simply dropped: it was never
        // stored, so nothing needs releasing.
        HandlerGroup handlerGroup = new HandlerGroup(0, HandlerGroup.EstablishWay.DIAL_URI, mMsgDispatcher);
        TalkIdResponse response = Call.makeCall(number);
        YLog.i(TAG, "dial"
                + " cid " + response.getData()
                + " ,number " + number
                + ",video " + enableVideo
                + "," + "[result] " + response.getBizCode());

        if (response.getBizCode() == 900200) {
            handlerGroup.updateCid(response.getData());
            // The dialled number becomes the group's display string, and enableVideo decides its
            // video state.
            handlerGroup.initialize(number, enableVideo);

            galleryCallResult.setSuccess(true);
            galleryCallResult.setCallId(response.getData());
            insertNewCall(handlerGroup);
        } else {
            galleryCallResult.setSuccess(false);
            galleryCallResult.setBizCode(response.getBizCode());
            galleryCallResult.setMsg(response.getMessage());
        }
        return galleryCallResult;
    }

    @Override
    public CallResult joinTeams(String url, boolean openCamera, boolean openMic) {
        CallResult result = new CallResult();
        if (url == null) {
            url = "";
        }
        HandlerGroup handlerGroup = new HandlerGroup(0, HandlerGroup.EstablishWay.DIAL_URI, mMsgDispatcher);
        // The url is normalised to empty before the request. On failure only the biz code is set
        // on the result, with no message.
        TalkIdResponse response = Call.makeTeamsCall(url);
        YLog.i(TAG, "joinTeams"
                + " cid " + response.getData()
                + " ,number " + url
                + ",openCamera " + openCamera
                + ",openMic " + openMic
                + "," + "[result] " + response.getBizCode());

        if (response.getBizCode() == 900200) {
            handlerGroup.updateCid(response.getData());
            // Uses the three-argument initialize, so camera and microphone states are passed
            // separately.
            handlerGroup.initialize(url, openCamera, openMic);
            result.setSuccess(true);
            result.setCallId(response.getData());
            insertNewCall(handlerGroup);
        } else {
            result.setSuccess(false);
            result.setBizCode(response.getBizCode());
        }
        return result;
    }

    @Override
    public CallResult recall(String displayName, String uri, boolean enableVideo) {
        CallResult galleryCallResult = new CallResult();
        if (displayName == null) {
            displayName = "";
        }
        // The uri is passed to the request as given, without a null check; only displayName is
        // normalised.
        TalkIdResponse response = Call.makeCallByUri(uri);
        YLog.i(TAG, "recall"
                + " cid " + response.getData()
                + " ,number " + displayName
                + ",video " + enableVideo
                + ",protocol " + "sip"
                + "," + "[result] " + response.getBizCode());

        if (response.getBizCode() == 900200) {
            // The group is created only after success and gets the returned id directly, so no
            // placeholder id or updateCid is needed.
            HandlerGroup handlerGroup = new HandlerGroup(response.getData(), HandlerGroup.EstablishWay.DIAL_URI,
                    mMsgDispatcher);
            handlerGroup.initialize(displayName, enableVideo);

            galleryCallResult.setSuccess(true);
            galleryCallResult.setCallId(response.getData());
            insertNewCall(handlerGroup);
        } else {
            galleryCallResult.setSuccess(false);
            galleryCallResult.setBizCode(response.getBizCode());
            galleryCallResult.setMsg(response.getMessage());
        }
        return galleryCallResult;
    }

    @Override
    public CallResult joinMeeting(CredentialModel credential, String nickName, String inviteTransId, boolean openCamera,
                                  boolean openMic, boolean videoAvailable, boolean audioAvailable) {
        CallResult result = new CallResult();

        // The media section separates send state (openCamera, openMic) from device availability
        // (videoAvailable, audioAvailable).
        MeetingConfig config = new MeetingConfig();
        config.setMedia(new MediaConfig());
        config.getMedia().setVideoSendOn(openCamera);
        config.getMedia().setVideoDeviceOn(videoAvailable);
        config.getMedia().setAudioSendOn(openMic);
        config.getMedia().setAudioDeviceOn(audioAvailable);
        config.setUser(new UserConfig());
        // A null or empty nickname becomes an empty display name, and the invite transaction id is
        // set only when it is non-empty.
        if (TextUtils.isEmpty(nickName)) {
            config.getUser().setDisplayName("");
        } else {
            config.getUser().setDisplayName(nickName);
        }
        if (!TextUtils.isEmpty(inviteTransId)) {
            config.getUser().setInviteTransId(inviteTransId);
        }
        HandlerGroup handlerGroup = new HandlerGroup(0, HandlerGroup.EstablishWay.JOIN_MEETING, mMsgDispatcher);
        MeetingI32Response response = Meeting.join(ModelUtil.convert(credential), config);
        YLog.i(TAG, "joinMeeting"
                + " cid " + response.getData()
                + " ,credential " + credential
                + " ,displayName " + nickName
                + " ,inviteTransId " + inviteTransId
                + ", http, subject " + nickName
                + " ,openCamera " + openCamera
                + ",openMic " + openMic
                + "," + "[result] " + response.getBizCode());

        if (response.getBizCode() == 900200) {
            handlerGroup.updateCid(response.getData());
            // The group starts with an empty name and its video state taken from openCamera.
            handlerGroup.initialize("", openCamera);

            result.setSuccess(true);
            result.setCallId(response.getData());
            insertNewCall(handlerGroup);
            Map<String, String> properties = new HashMap<>();
            properties.put("is_success", "true");
            AnalyticsManager.uploadBuriedPointEvent("JoinMeetingResult", "joinmeeting", properties);
        } else {
            result.setSuccess(false);
            result.setBizCode(response.getBizCode());
            result.setMsg(response.getMessage());
            Map<String, String> properties = new HashMap<>();
            properties.put("is_success", "false");
            properties.put("fail_reason", response.getBizCode() + "");
            AnalyticsManager.uploadBuriedPointEvent("JoinMeetingResult", "joinmeeting", properties);
        }
        return result;
    }

    @Override
    public CallResult makeApnsCall(String uuid) {
        CallResult galleryCallResult = new CallResult();
        // No handler group is created or stored here; the caller gets only the id and biz code.
        TalkIdResponse response = Call.makeApnsCall(uuid);
        YLogHelper.logI(TAG, "makeApnsCall", "id " + response.getData() + ",bizcode " + response.getBizCode() + ",msg " + response.getMessage());

        if (response.getBizCode() == 900200) {
            galleryCallResult.setSuccess(true);
            galleryCallResult.setCallId(response.getData());
        } else {
            galleryCallResult.setSuccess(false);
            galleryCallResult.setBizCode(response.getBizCode());
            galleryCallResult.setMsg(response.getMessage());
        }
        return galleryCallResult;
    }

    /**
     * Called on the UI thread from the incoming observer. The group is stored and initialised
     * without video before listeners receive onRing, so they can already look it up with getCall.
     */
    public void incoming(int cid) {
        HandlerGroup handlerGroup = new HandlerGroup(cid, HandlerGroup.EstablishWay.INCOMING, mMsgDispatcher);
        insertNewCall(handlerGroup);
        handlerGroup.initialize("", false);
        mMsgDispatcher.postCallEvent(lsnr -> lsnr.onRing(cid));
    }

    public void preRing(int cid) {
    }


    /**
     * Native ring events are moved onto the UI thread before incoming or preRing run.
     */
    private IncomingObserverWrapper mIncomingObserverWrapper = new IncomingObserverWrapper() {
        @Override
        public void onRing(int cid) {
            ThreadPool.runOnUiThread(() -> incoming(cid));
        }

        @Override
        public void onPreRing(int cid) {
            ThreadPool.runOnUiThread(() -> preRing(cid));
        }
    };

    /**
     * Invites and cancelled invites are forwarded to meeting listeners unchanged.
     */
    private MeetingObserverWrapper mMeetingObserverWrapper = new MeetingObserverWrapper() {
        @Override
        public void onMeetingInvite(MeetingInviteModel model) {
            mMsgDispatcher.postMeetingEvent(lsnr -> {
                lsnr.onMeetingInvite(model);
            });
        }

        @Override
        public void onCancelMeetingInvite(CancelMeetingInviteModel model) {
            mMsgDispatcher.postMeetingEvent(lsnr -> {
                lsnr.onCancelMeetingInvite(model);
            });
        }
    };

    @Override
    public void rejectMeetingInvite(CredentialModel credential, String transId, CallBack<Void, BizCodeModel> callBack) {
        CredentialInfo credentialInfo = ModelUtil.convert(credential);
        String param = YLogHelper.getParamStr("CredentialModel", credential, "transId", transId);
        String method = YLogHelper.logISet(TAG, "rejectMeetingInvite", param);
        // The transaction id is passed to the request and logged as given, without a null check.
        Meeting.reject(credentialInfo, transId, new MeetingBizCodeCallback() {
            @Override
            public void onMeetingBizCodeCallback(int bizCode, String message) {
                mCallBackHelper.executeCallback(bizCode, message, method, param, callBack);
            }
        });
    }

    @Override
    public BizCodeModel transferToMeeting(int phoneTalkId, int meetingTalkId) {
        // Synchronous, and the SDK result is turned directly into the returned BizCodeModel
        // without touching mCallMap.
        Result result = MeetingUpgrade.setUpgradedMeeting(phoneTalkId, meetingTalkId);
        BizCodeModel model = BizCodeModel.create(result.getBizCode(), result.getMessage());
        YLogHelper.logISet(TAG, "transferToMeeting", model);
        return model;
    }

    @Override
    public void deleteMeeting(String meetingId, CallBack<Void, BizCodeModel> callBack) {
        String param = YLogHelper.getParamStr("meetingId", meetingId);
        // The log call gets the raw meeting id, while the callback helper gets the formatted param
        // string.
        String method = YLogHelper.logISet(TAG, "deleteMeeting", meetingId);
        Meeting.delete(meetingId, new MeetingBizCodeCallback() {
            @Override
            public void onMeetingBizCodeCallback(int bizCode, String message) {
                mCallBackHelper.executeCallback(bizCode, message, method, param, callBack);
            }
        });
    }

    @Override
    public int upgradeToMeeting(int phoneTalkId, String displayName, boolean openMic, boolean openCamera) {
        // Uses the upgrade package's MediaConfig, not the meeting one imported above. Both device
        // flags are forced on, and only the send flags follow the arguments.
        com.lanvilio.aqua.meetingupgrade.types.MediaConfig config =
                new com.lanvilio.aqua.meetingupgrade.types.MediaConfig();
        config.setAudioSendOn(openMic);
        config.setAudioDeviceOn(true);
        config.setVideoSendOn(openCamera);
        config.setVideoDeviceOn(true);
        UpgradeInt32Response response = MeetingUpgrade.upgradeMeeting(phoneTalkId, displayName, config);
        int bizCode = response.getBizCode();
        // On success the new meeting id is returned and a group for it is stored. Any other biz
        // code returns -1 and stores nothing.
        if (bizCode == 900200) {
            String log = "" + phoneTalkId + "->" + response.getData() + ",openMic " + openMic + ",openCamera " + openCamera;
            YLogHelper.logISet(TAG, "upgradeToMeeting", log);
            HandlerGroup handlerGroup = new HandlerGroup(0,
                    HandlerGroup.EstablishWay.MEETING_NOW_FOR_UPGRADE, mMsgDispatcher);
            handlerGroup.updateCid(response.getData());
            handlerGroup.initialize("", true);
            insertNewCall(handlerGroup);
            return response.getData();
        } else {
            String log = phoneTalkId + "failed " + bizCode + ",openMic " + openMic + ",openCamera " + openCamera;
            YLogHelper.logISet(TAG, "upgradeToMeeting", log);
            return -1;
        }
    }

    @Override
    public IHandlerGroup getActiveCall() {
        return mActiveCall;
    }

    /**
     * Upgrade requests and upgrade results are forwarded unchanged to the meeting-upgrade
     * listeners.
     */
    private MeetingUpgradeObserverWrapper mMeetingUpgradeObserverWrapper =
            new MeetingUpgradeObserverWrapper() {

                @Override
                public void onUpgradeMeeting(int phoneTalkId, String meetingNumber, String meetingPassword) {

                    mMsgDispatcher.postMeetingUpgrade(lsnr -> {
                        lsnr.onUpgradeMeeting(phoneTalkId, meetingNumber, meetingPassword);
                    });
                }

                @Override
                public void onUpgradeFinished(int phoneTalkId, int meetingId, BizCodeModel biz) {

                    mMsgDispatcher.postMeetingUpgrade(lsnr -> {
                        lsnr.onUpgradeFinished(phoneTalkId, meetingId, biz);
                    });
                }
            };

    /**
     * Adds cleanup to the base dispatcher's fan-out. Each of the three meeting-finished overrides
     * notifies listeners first and then releases the group, while onFinish releases the group
     * before notifying.
     */
    private final CallMessageDispatcher mMsgDispatcher = new CallMessageDispatcher() {

        @Override
        public void onMeetingFinished(int cid, int bizCode, String msg, MeetingFinishEntity extension) {
            super.onMeetingFinished(cid, bizCode, msg, extension);
            releaseHandlerGroup(cid, "onMeetingFinished");
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int cid, int bizCode, String msg, int future) {
            super.onMeetingFinishedByBeforeHost(cid, bizCode, msg, future);
            releaseHandlerGroup(cid, "onMeetingFinishedByBeforeHost");
        }

        @Override
        public void onMeetingFinishedByConflict(int cid, int bizCode, String msg, String conferenceID) {
            super.onMeetingFinishedByConflict(cid, bizCode, msg, conferenceID);
            releaseHandlerGroup(cid, "onMeetingFinishedByConflict");
        }

        @Override
        public void onShareRecvStart(int cid) {
            super.onShareRecvStart(cid);
            // Share receive starts are passed on after the listeners run, while the share-send
            // start and stop handlers below tell the service-level dispatch first.
            mServiceDispatch.onShareRecvStart(cid);
        }

        @Override
        public void onShareSendStart(int talkId) {
            mServiceDispatch.onShareSendStart(talkId);
            super.onShareSendStart(talkId);
        }

        @Override
        public void onShareSendStop(int talkId) {
            mServiceDispatch.onMeetingShareSendStop(talkId);
            super.onShareSendStop(talkId);
        }

        @Override
        public void onPhoneShareSendStop(int talkId) {
            mServiceDispatch.onPhoneShareSendStop(talkId);
            super.onPhoneShareSendStop(talkId);
        }

        // Releasing first means listeners of onFinish already see the call removed from mCallMap.
        @Override
        public void onFinish(int cid, BizCodeModel codeModel) {
            releaseHandlerGroup(cid, "onFinish");
            super.onFinish(cid, codeModel);
        }

        @Override
        public void onPhoneReplace(int cid, int newCid) {
            // Moves the group to the new id. For example, a group under 5 replaced by 9 ends up
            // stored only under 9, and if no group was stored under 5, the replacement still
            // reaches both dispatchers.
            IHandlerGroup handlerGroup = mCallMap.get(cid);
            if (null != handlerGroup) {
                mCallMap.put(newCid, handlerGroup);
            }
            mCallMap.remove(cid);
            mServiceDispatch.onReplace(cid, newCid);
            super.onPhoneReplace(cid, newCid);
        }

        @Override
        public void CoopshareBind(int cid) {
            mServiceDispatch.coopshareBind(cid);
        }

        @Override
        public void onCoopshareRelease(int cid) {
            mServiceDispatch.coopshareRelease(cid);
        }

        @Override
        public void onCidChanged(int oldCid, int newCid) {
            YLog.d(TAG, "[onCidChanged] Cid:" + oldCid + " -> " + newCid);
            // The video dispatcher is updated only when the active wrapper already reports the new
            // id, so a changed id on a background call leaves it alone.
            if (mActiveCall.getCid() == newCid) {
                YLog.d(TAG, "[onCidChanged] update VideoDispatcher cid : " + newCid);
                VideoFrameDispatcher.getInstance().setCurCid(newCid);
            }
            super.onCidChanged(oldCid, newCid);
        }

    };

    /**
     * Used by getCall to log, with the caller's name, every lookup of an id that is not stored.
     */
    private boolean checkCallExist(int cid, String functionName) {
        if (mCallMap.containsKey(cid)) {
            return true;
        } else {
            YLog.w(TAG, "Call Not Exist cid " + cid + " : " + functionName);
            return false;
        }

    }

    /**
     * Safe to call with an id that is not stored: it logs an error, and the remove and the
     * empty-map check still run.
     */
    private void releaseHandlerGroup(int cid, String method) {
        IHandlerGroup handlerGroup = mCallMap.get(cid);
        if (null != handlerGroup) {
            handlerGroup.uninitialize();
            YLogHelper.logE(TAG, method, "cid " + cid);
        } else {
            YLogHelper.logE(TAG, "releaseHandlerGroup", "handlerGroup is null!");
        }
        mCallMap.remove(cid);
        // Releasing the last call tears down media for that id, releases the frame dispatcher,
        // unbinds the processors and makes the empty group active. While other calls remain, their
        // ids are logged, such as (3 7 ).
        if (mCallMap.size() == 0) {
            mServiceDispatch.mediaRelease(cid, null);
            VideoFrameDispatcher.getInstance().onRelease();
            mActiveCall.unbindRecvFrameProcessor();
            mActiveCall.setActiveHandlerGroup(mEmptyHandler);
            YLogHelper.logI(TAG, method, "All call released, ActiveHandlerGroup is EmptyHandler! cid: " + mEmptyHandler.getCid());
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            for (Integer key : mCallMap.keySet()) {
                builder.append(key).append(" ");
            }
            builder.append(")");
            YLog.e(TAG, "[" + method + "] release " + cid + ",remain calls: " + builder.toString());
        }
    }

    @Override
    public void enableSharePortraitMode(boolean enable) {
        // Applies to whichever group is active; with no calls it goes to the empty group's media.
        mActiveCall.getMedia().enableSharePortraitMode(enable);
    }

    @Override
    public void enableVideoPortraitMode(boolean enable) {
        mActiveCall.getMedia().enableVideoPortraitMode(enable);
    }

    @Override
    public void setMeetingDispatcher(String servers) {
        // The result is only logged, so callers cannot tell whether the server list was accepted.
        Result result = MeetingDispatcher.setMeetingDispatcher(servers);
        YLogHelper.logI("setMeetingDispatcher", "server " + servers + ",bizcode " + result.getBizCode() + ",msg " + result.getMessage());
    }

    @Override
    public String getMeetingDispatcher() {
        // Returns the response data as is and logs the same value.
        DispatcherStringResponse stringResponse = MeetingDispatcher.getMeetingDispatcher();
        YLogHelper.logI("getMeetingDispatcher", "MeetingDispatcher " + stringResponse.getData());
        return stringResponse.getData();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
