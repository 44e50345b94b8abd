package com.lanvilio.sdk.base.call;

import android.content.Context;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.sdk.api.IMeetingAudioController;
import com.lanvilio.sdk.api.IMeetingChatController;
import com.lanvilio.sdk.api.IMeetingInviteController;
import com.lanvilio.sdk.api.IMeetingParticipantsController;
import com.lanvilio.sdk.api.IMeetingRecordController;
import com.lanvilio.sdk.api.IMeetingShareController;
import com.lanvilio.sdk.api.IMeetingUIController;
import com.lanvilio.sdk.api.IMeetingVideoController;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting entry point. Audio, video, chat, share, record, invite, participants and UI are reached
 * through the controllers it returns.
 */
public interface IMeetingService {

    /**
     * Read back with getCustomVideoConfig.
     */
    void setCustomVideoConfig(int customVideoConfig);

    /**
     *  get current custom video config
     */
    int getCustomVideoConfig();

    /**
     * 获取会议状态
     *
     * @return MeetingStatus 会议状态
     */
    MeetingStatus getMeetingStatus();

    /**
     * Called by LanvilioSdk.initSdk from the native init-finished callback.
     */
    int initialize();

    /**
     * 获取会议邀请管理类
     *
     * @return 会议邀请管理类
     */
    IMeetingInviteController getMeetingInviteController();


    MeetingMemberRole confGetCurRole();

    /**
     * 获取会议UI管理类
     *
     * @return 会议UI管理类
     */
    IMeetingUIController getMeetingUIController();

    /**
     * invite contacts
     *
     * @param invitee   invitee info, can be ip, ext_number, et_local_contact, et_cloud_contact.
     * @param inviteType The contact type
     * @param callback   The callback
     */
    void invite(List<String> invitee, MeetingInviteType inviteType, CallBack<Void, BizCodeModel> callback);

    /**
     * 视频会议控制类
     *
     * @return 视频会议控制类
     */
    IMeetingVideoController getMeetingVideoController();


    /**
     * 与会者管理类
     *
     * @return 与会者管理类
     */
    IMeetingParticipantsController getMeetingParticipantsController();


    /**
     * 音频会议控制类
     *
     * @return 音频会议控制类
     */
    IMeetingAudioController getMeetingAudioController();

    /**
     * 录制会议控制类
     *
     * @return 录制会议控制类
     */
    IMeetingRecordController getMeetingRecordController();


    /**
     * 会中分享控制类
     *
     * @return 会中分享控制类
     */
    IMeetingShareController getMeetingShareController();

    /**
     * 会中聊天控制类
     *
     * @return 会中聊天控制类
     */

    IMeetingChatController getMeetingChatController();
    /**
     * 开始会议
     *
     * @param request 会议参数
     */
    void start(Context context, MeetingRequest request);

    /**
     * 加入会议
     *
     * @param request 会议参数
     */
    int join(Context context, MeetingRequest request);

    /**
     * Variant of join for use without a logged-in account.
     */
    void joinMeetingWithoutLogin(Context context, MeetingRequest request);

    /**
     * 离开/结束会议
     */
    int leave();

    /**
     * Each add has a matching remove. Pair them so events stop reaching listeners that are gone.
     */
    void addMeetingEvent(IMeetingEvent event);

    void removeMeetingEvent(IMeetingEvent event);

    void addAudioEvent(IAudioEvent event);

    void removeAudioEvent(IAudioEvent event);

    void addVideoEvent(IVideoEvent event);

    void removeVideoEvent(IVideoEvent event);

    /**
     * 邀请联系人加入会议
     *
     * @param contacts contactList
     * @param callBack 回调success和failed
     *
     * @return false ,则不需要再处理；true,则需要处理calllback
     */
    boolean meetingInviteContact(ArrayList<String> contacts, CallBack<Void, BizCodeModel> callBack);

    boolean restoreCallUI(Context context);

    String joinTelecomMeeting(Context context, String number);

    /**
     * Is host
     * @return admin:true
     */
    boolean getIsHost();

    void setCameraSnapshotDumpDir(String dirName);
}
