// Stand-in for the native core's group module (com.lanvilio.group): the WithdrawInviteGroupMembersNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;

public class WithdrawInviteGroupMembersNotify {
    private String mGroupID;
    private MemberID mOperateUserID;
    private ListMemberID mWithdrawInviteeUserList;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public MemberID getOperateUserID() {
        return mOperateUserID;
    }

    public void setOperateUserID(MemberID operateUserID) {
        mOperateUserID = operateUserID;
    }

    public ListMemberID getWithdrawInviteeUserList() {
        return mWithdrawInviteeUserList;
    }

    public void setWithdrawInviteeUserList(ListMemberID withdrawInviteeUserList) {
        mWithdrawInviteeUserList = withdrawInviteeUserList;
    }
}
