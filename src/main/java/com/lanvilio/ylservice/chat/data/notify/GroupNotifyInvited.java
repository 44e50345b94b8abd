/*
 * Tagged GroupInvited, it adds the invited users and a flag marking an invitation that covers
 * everyone. The list is stored by reference and is null until set. The flag defaults to false.
 */
package com.lanvilio.ylservice.chat.data.notify;

import com.lanvilio.ylservice.contact.data.UserData;

import java.util.List;

/**
 *成员入群通知
 */
public class GroupNotifyInvited extends AbsGroupNotifyData {

    /*被邀请人列表*/
    private List<UserData> mBeInvitUsers;

    /**是否是全员邀请*/
    private boolean isAll;

    public GroupNotifyInvited() {
        super(GroupNotifyType.GroupInvited);
    }


    public List<UserData> getBeInvitUsers() {
        return mBeInvitUsers;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setBeInvitUsers(List<UserData> beInvitUsers) {
        mBeInvitUsers = beInvitUsers;
    }
}
