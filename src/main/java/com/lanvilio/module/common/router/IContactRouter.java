/*
 * Declares the ARouter provider contract for the contacts module. It holds route strings and calls
 * that open contact, group-management, meeting-invite and forwarding screens, plus header-icon
 * setup on a CircleImageView. Most calls take the Activity to start from, and a few also take a
 * requestCode for a result.
 */
package com.lanvilio.module.common.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.chat.data.VCard;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.model.InviteInfoModel;

import java.util.ArrayList;

public interface IContactRouter extends IProvider {
    String PATH = "/ylcontacts/router";
    String HOME_PAGE_PATH = "/ylcontacts_home/app/contacts";
    String MAIN_PAGE_PATH = "/ylcontacts/app/main";

    /**
     * A second main-page route kept alongside MAIN_PAGE_PATH, so callers choose one of the two
     * strings explicitly.
     */
    String MAIN_PAGE_PATH_V2 = "/ylcontacts/app/main/v2";

    /**
     * 通讯录页面（联系人列表）
     */
    void startContactActivity(Activity fromActivity);

    /**
     * 联系人详情页
     */
    void startContactDetailActivity(Activity from, Contact contact);

    /**
     * 联系人
     */
    void startContactDetailActivity(Activity from, String uid, boolean isVip);

    /**
     * 创建收藏(创建群和uc)页面
     */
    void startCreateFavoriteActivity(Activity from);

    void setHeaderIcon(Contact contact, CircleImageView headerIv);

    /**
     * Same as the two-argument form, with an added online flag for the header icon.
     */
    void setHeaderIcon(Contact contact, CircleImageView headerIv, boolean isOnline);

    /**
     * 已有群邀请
     */
    void inviteIntoGroup(Activity from, String groupId);

    /**
     * 踢出群成员
     */
    void kickGroupMember(Activity from, String groupId);

    /**
     * 撤回群邀请
     */
    void revokeInviteGroupMember(Activity from, String groupId, String commandMsg);

    /**
     * 设置群管理员
     */
    void setGroupManager(Activity from, String groupId);

    /**
     * 转让群
     */
    void transferGroupOwner(Activity from, String groupId);

    void joinEnterprise(Activity from);

    void startMeetingInviteActivity(Activity from);

    /**
     * Besides the invite data, takes contact paths to exclude and a requestCode the caller uses to
     * match the returned result.
     */
    void startMeetingNowInviteActivity(Activity from, InviteInfoModel inviteInfoModel, ArrayList<String> excludeContractPaths, int requestCode);

    void startOrderContactActivityForResult(Activity from, int requestCode, String title, int options);

    void createGroup(Activity from, UserData user);

    /**
     * 转发文本
     */
    void forwardText(Activity from, String content);

    /**
     * The forward calls differ only by payload: text, a list of MediaObject, a list of
     * ChatRecordData, or a single VCard.
     */
    void forwardFile(Activity from, ArrayList<MediaObject> mediaObjects);

    void forwardChatRecord(Activity from, ArrayList<ChatRecordData> chatRecordDataList);

    void forwardVCard(Activity from, VCard vCard);

    /**
     * 选择群成员
     */
    void selectGroupAtMember(Activity from, String groupId, int requestCode);

    /**
     * 查看群成员
     */
    void seeGroupMember(Activity from, String groupId);

    /**
     *  立刻开始群会议
     */
    void meetingNowGroup(Activity from, String groupId, boolean isVideoMeeting);

}
