// Stand-in for the native core's group module (com.lanvilio.group): the WithdrawInviteGroupMembersParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.ListMemberID;

public class WithdrawInviteGroupMembersParam {
    private String mGroupID;
    private ListMemberID mInviteeUserList;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public ListMemberID getInviteeUserList() {
        return mInviteeUserList;
    }

    public void setInviteeUserList(ListMemberID inviteeUserList) {
        mInviteeUserList = inviteeUserList;
    }
}
