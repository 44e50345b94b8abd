// Stand-in for the native core's chat module (com.lanvilio.chat): the WithdrawInviteGroupMembersNotice record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;

public class WithdrawInviteGroupMembersNotice {
    private MemberID mOperateId;
    private ListMemberID mWithdrawInviteeUserList;

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }

    public ListMemberID getWithdrawInviteeUserList() {
        return mWithdrawInviteeUserList;
    }

    public void setWithdrawInviteeUserList(ListMemberID withdrawInviteeUserList) {
        mWithdrawInviteeUserList = withdrawInviteeUserList;
    }
}
