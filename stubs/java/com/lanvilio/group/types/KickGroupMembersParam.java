// Stand-in for the native core's group module (com.lanvilio.group): the KickGroupMembersParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.ListMemberID;

public class KickGroupMembersParam {
    private String mGroupID;
    private ListMemberID mBeKickUserIDList;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public ListMemberID getBeKickUserIDList() {
        return mBeKickUserIDList;
    }

    public void setBeKickUserIDList(ListMemberID beKickUserIDList) {
        mBeKickUserIDList = beKickUserIDList;
    }
}
