// Stand-in for the native core's group module (com.lanvilio.group): the InviteGroupMembersNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class InviteGroupMembersNotify {
    private String mGroupID;
    private String mGroupName;
    private MemberID mInviteUserID;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public MemberID getInviteUserID() {
        return mInviteUserID;
    }

    public void setInviteUserID(MemberID inviteUserID) {
        mInviteUserID = inviteUserID;
    }
}
