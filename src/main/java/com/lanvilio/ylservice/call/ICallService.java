/*
 * The entry point for calls and meetings. The add/remove pairs manage one listener list per event
 * kind. Calls are started through the CallResult-returning methods (createMeeting, dial,
 * joinTeams, recall, joinMeeting, makeApnsCall). A call's handlers are reached afterwards through
 * getCall(cid) or getActiveCall. Joining a meeting usually follows one of the getCredential
 * requests, whose CredentialModel joinMeeting takes.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.call.impl.chat.IChatListener;
import com.lanvilio.ylservice.call.impl.media.IMediaListener;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.qa.IQAListener;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.model.MeetingInfo;

import java.util.List;

/**
 * The call and meeting registry: creates, joins and dials calls, hands out each call's handlers
 * (the active one and any by cid), takes the listeners of every kind, and gets the credentials
 * that joining a meeting needs. Results of a credential request arrive on the main thread.
 */
public interface ICallService {
    /**
     * Each add has a remove taking the same object, so a caller must keep the instance it
     * registered in order to unregister it.
     */
    void addCallListener(ICallListener lsnr);
    void removeCallListener(ICallListener lsnr);
    void addMeetingListener(IMeetingListener lsnr);
    void removeMeetingListener(IMeetingListener lsnr);
    void addChatListener(IChatListener lsnr);
    void removeChatListener(IChatListener lsnr);
    void addQAListener(IQAListener lsnr);
    void removeQAListener(IQAListener lsnr);
    void addMediaListener(IMediaListener lsnr);
    void removeMediaListener(IMediaListener lsnr);
    void addMeetingUpgradeListener(IMeetingUpgradeListener lsnr);
    void removeMeetingUpgradeListener(IMeetingUpgradeListener lsnr);
    void initialize();
    /**
     * Lets a caller check whether initialize has run before relying on the other methods.
     */
    boolean isInitialized();
    void uninitialize();
    void getMeetingInfo(CredentialModel credential, CallBack<MeetingInfo, BizCodeModel> callBack);
    /**
     * The getCredential variants differ in what names the meeting: a number with password, a query
     * param, or a URL. Some add approval input (an email or another value, chosen by isEmail, with
     * a code) or a tk. Each result arrives on callBack.
     */
    void getCredentialByNumber(String number, String password, CallBack<CredentialModel, BizCodeModel> callBack);
    void getCredentialWithQueryParamAndApproval(String credentialQueryParam, boolean isEmail, String value, String code, CallBack<CredentialModel, BizCodeModel> callBack);
    void getCredentialWithApproval(String number, String password, boolean isEmail, String value, String code, CallBack<CredentialModel, BizCodeModel> callBack);
    void getCredentialWithTK(String number, String password, String tk, CallBack<CredentialModel, BizCodeModel> callBack);
    void getCredentialWithQueryParam(String credentialQueryParam, CallBack<CredentialModel, BizCodeModel> callBack);
    void getCredentialByUrl(String url, CallBack<CredentialModel, BizCodeModel> callBack);
    boolean isBusy();
    int getActiviteId();
    /**
     * The boolean reports whether the cid was accepted as the active call.
     */
    boolean setActiveCall(int cid);
    /**
     * Per IHandlerGroup, the group returned is not null even for an unknown cid; its handlers then
     * answer as an idle call.
     */
    IHandlerGroup getCall(int cid);
    CallResult createMeeting();
    CallResult createMeeting(List<InviteInfoModel> inviteInfoList, String subject, boolean isVideo, boolean isAudio, boolean isVideoDeviceOn, boolean isAudioDeviceOn);
    /**
     * Unlike createMeeting, the device switches (openCamera, openMic) come before the availability
     * flags (videoEnable, audioEnable), so arguments must not be passed in createMeeting's order.
     */
    CallResult createMeeting2(List<InviteInfoModel> inviteInfoList, String subject, boolean openCamera, boolean openMic, boolean videoEnable, boolean audioEnable);
    CallResult dial(String number, boolean enableVideo);
    CallResult joinTeams(String url, boolean openCamera, boolean openMic);
    CallResult recall(String displayName, String uri, boolean enableVideo);
    /**
     * inviteTransId ties the join to a received invite, the same id MeetingInviteModel carries;
     * the credential usually comes from a getCredential request.
     */
    CallResult joinMeeting(CredentialModel credential, String nickName, String inviteTransId, boolean openCamera, boolean openMic, boolean videoAvailable, boolean audioAvailable);
    CallResult makeApnsCall(String uuid);
    void rejectMeetingInvite(CredentialModel credential, String transId, CallBack<Void, BizCodeModel> callBack);
    /**
     * Returns its result synchronously as a BizCodeModel, whereas upgradeToMeeting returns an int
     * and the upgrade events go to IMeetingUpgradeListener.
     */
    BizCodeModel transferToMeeting(int phoneTalkId, int meetingTalkId);
    void deleteMeeting(String meetingId, CallBack<Void, BizCodeModel> callBack);
    int upgradeToMeeting(int phoneTalkId, String displayName, boolean openMic, boolean openCamera);
    IHandlerGroup getActiveCall();
    void enableSharePortraitMode(boolean enable);
    void enableVideoPortraitMode(boolean enable);
    void setMeetingDispatcher(String servers);
    String getMeetingDispatcher();
}
