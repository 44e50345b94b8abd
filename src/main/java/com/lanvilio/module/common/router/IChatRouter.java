/*
 * Declares the ARouter provider contract through which other modules reach the chat module. It
 * holds route strings and calls to open a chat by user, group, service or device, to pick files,
 * and to open picture and file viewers. It also covers chat token binding, push message handling
 * and notification cancelling. Only signatures live here; what each call does comes from the class
 * that implements the provider.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.contact.data.UserData;

import java.util.ArrayList;

public interface IChatRouter extends IProvider {
    String PATH = "/ylchat/router";
    String MAIN_PAGE_PATH = "/ylchat_home/app/chat/main";
    String HOME_PAGE_PATH = "/ylchat_home/app/chat";

    /**
     * The two chatByUserId overloads differ only in the third argument's type: a String picks the
     * number form and a boolean picks the circle-chat form.
     */
    void chatByUserId(Activity from, String userId, String number);

    void chatByUserId(Activity from, String userId, boolean isCircleChat);

    void chatByGroupId(Activity from, String groupId, String title);

    void chatByGroupId(Activity from, String groupId, boolean isGroupChat);

    void chatByServiceId(Activity from, String serviceId, boolean isServiceSession);

    void chatByServiceSessionId(Activity from, String serviceId, String sessionId, boolean viewOnly);

    void chatByMyDeviceId(Activity from, String deviceId);

    void chatByMyDeviceId(Activity from, boolean isOnlyDeviceChat);

    void chat(Activity from, int category, String targetId, boolean viewOnly);

    void pickFile(Activity from, int category);

    void pickFile(Fragment from, int category);

    void sessionListScrollToTop(Fragment fragment);

    void sessionListGoToNextSelection(Fragment fragment);

    void startPersonalFile(Activity fromActivity);

    void startPersonalCollection(Activity fromActivity);

    void applyGroup(Activity fromActivity);

    void showCollectionPopupTip(View view);

    void hideCollectionPopupTip();

    void startFileDetail(Activity activity, MediaObject mediaObject);

    void showBigPicture(Activity activity, String currentUrl, ArrayList<String> urls);

    void showBigPictureQRCode(Activity activity, String currentUrl, ArrayList<String> urls);

    void showBigPicture(Activity activity, UserData user);

    void startGroupNotifyList(Activity activity);

    void startChatSettingGroup(Activity activity, String groupId);

    /**
     * bindChatToken and unBindChatToken form a pair; the host, token, owner id and HTTPS flag are
     * all supplied at bind time.
     */
    void bindChatToken(String host, String token, String ownerId, boolean enableHttps);

    void unBindChatToken();

    boolean isChatActivityForeground();

    void onPushMessageReceiver(String message);

    void onPushNotificationClick(String message);

    /**
     * A setter and getter pair for the current session id, so that value is held by the
     * implementing provider between calls.
     */
    void setCurrentSessionId(String sessionId);

    String getCurrentSessionId();

    void cancelMsgNotify(String sessionId);

    void cancelAllNotify();
}
