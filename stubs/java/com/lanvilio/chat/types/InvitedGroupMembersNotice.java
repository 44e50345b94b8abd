// Stand-in for the native core's chat module (com.lanvilio.chat): the InvitedGroupMembersNotice record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;

public class InvitedGroupMembersNotice {
    private MemberID mOperateId;
    private ListMemberID mInviteeUserList;

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }

    public ListMemberID getInviteeUserList() {
        return mInviteeUserList;
    }

    public void setInviteeUserList(ListMemberID inviteeUserList) {
        mInviteeUserList = inviteeUserList;
    }
}
