// Stand-in for the native core's group module (com.lanvilio.group): the KickGroupMembersNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;

public class KickGroupMembersNotify {
    private String mGroupID;
    private MemberID mOperateUserID;
    private ListMemberID mBeKickUserIDList;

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

    public ListMemberID getBeKickUserIDList() {
        return mBeKickUserIDList;
    }

    public void setBeKickUserIDList(ListMemberID beKickUserIDList) {
        mBeKickUserIDList = beKickUserIDList;
    }
}
