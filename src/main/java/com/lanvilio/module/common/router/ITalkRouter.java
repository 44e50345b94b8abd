/*
 * Declares the ARouter provider contract for the call and meeting module. It covers push entry
 * points, talk token binding, starting and stopping the call service, and state queries. It also
 * covers dialling, joining and creating meetings, and listener registration. Several calls come as
 * overloads whose later forms carry more options, and joinMeeting can also take a prepared
 * CallIntent.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanvilio.call.model.ITalkModuleListener;
import com.lanvilio.call.proxy.INotificationProxy;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.InviteInfoModel;

import java.util.List;

public interface ITalkRouter extends IProvider {
    String PATH = "/yltalk/router";
    String HOME_PAGE_PATH = "/yltalk_home/app/talk";


    /**
     * The push entry points take the raw JSON message string, or the Intent that carries it;
     * parsing is left to the implementation.
     */
    void onNotificationClick(String jsonMsg);
    void onMessageReceiver(String jsonMsg);
    void handlePushIntent(Intent intent);
    void setNotificationProxy(INotificationProxy notificationProxy);


    /**
     * 绑定通话推送token
     */
    void bindTalkToken(String userUnionToken, String uid, String userName, boolean enableHttps);

    /**
     * Counterpart of bindTalkToken; it takes no arguments.
     */
    void unBindTalkPush();

    /**
     * 启动Call服务
     */
    void startCallService(Application application);

    /**
     * 停止Call
     */
    void stopCallService();

    /**
     * 判断通话管理类是否正忙
     */
    boolean isBusy();

    void restoreCallActivity(Context activity);

    /**
     * 立即会议
     */
    void MeetingNow(Activity activity);

    /**
     * 拨打或者接入音视频页面
     */
    void dial(Context activity, String phoneNumber, boolean isCamera);

    /**
     * 直接呼叫
     */
    void dialDirect(Context activity, String phoneNumber, boolean isCamera);

    /**
     * This form takes settings already packed into a CallIntent; the other two take the number or
     * URL, password and media flags as plain arguments.
     */
    void joinMeeting(Context activity, CallIntent callIntent);

    void joinMeeting(Context activity, String number, String pwd, String displayName, boolean isCamera);

    void joinMeeting(Context activity, String url, String pwd, boolean isAudioMute);

    void joinTeams(Context activity, String number, boolean isCamera, boolean isMicroPhone);

    void createMeeting(Context activity, List<InviteInfoModel> contactsList);

    void createMeeting(Context activity, String subject, boolean isVideo, boolean isCamera, List<InviteInfoModel> models);

    IHandlerGroup getActiveHandler();

    /**
     * Listeners added here are removed through removeTalkModuleListener with the same instance.
     */
    void addTalkModuleListener(ITalkModuleListener callModuleListener);

    void removeTalkModuleListener(ITalkModuleListener chatModuleListener);

    /**
     * 是否在会议中
     */
    boolean isInMeeting();

    /**
     * 是否在电话
     */
    boolean isInPhone();

    /**
     * 重新拨打电话等
     */
    void recall(Context activity, CallLog items, boolean camera);

    void openJoinMeetingActivity(Activity activity, Bundle bundle);

    void exitPreMeeting();

    void saveToContacts(Activity activity, String number, List<String> names, String displayName);

    /**
     * Bare overload of createMeeting; the other two take invitees, and one of them also takes a
     * subject and video and camera flags.
     */
    void createMeeting(Context activity);

    void inviteThirdClient(Activity activity, InviteInfoModel model, int requestInvite);
}
