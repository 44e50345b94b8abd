/*
 * Matches GroupNotifyInvited field for field, with an invited-user list and an everyone flag, but
 * is tagged GroupInvitedWithdraw. A withdrawn invitation is therefore told apart from a new one
 * only by getType() or by the class. The list is stored by reference and is null until set.
 */
package com.lanvilio.ylservice.chat.data.notify;

import com.lanvilio.ylservice.contact.data.UserData;

import java.util.List;

/**
 *群会话消息-撤回一条邀请消息
 */
public class GroupNotifyInvitedWithdraw extends AbsGroupNotifyData {

    /*被邀请人列表*/
    private List<UserData> mBeInvitUsers;

    /**是否是全员邀请*/
    private boolean isAll;

    public GroupNotifyInvitedWithdraw() {
        super(GroupNotifyType.GroupInvitedWithdraw);
    }


    public List<UserData> getBeInvitUsers() {
        return mBeInvitUsers;
    }

    public void setBeInvitUsers( List<UserData>beInvitUsers) {
        mBeInvitUsers = beInvitUsers;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }
}
