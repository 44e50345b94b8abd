// Stand-in for the native core's group module (com.lanvilio.group): the RejectGroupMemberNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class RejectGroupMemberNotify {
    private String mGroupID;
    private String mGroupName;
    private MemberID mOperateUserID;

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

    public MemberID getOperateUserID() {
        return mOperateUserID;
    }

    public void setOperateUserID(MemberID operateUserID) {
        mOperateUserID = operateUserID;
    }
}
