// Stand-in for the native core's group module (com.lanvilio.group): the ModifyGroupMsgShieldParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.GroupMsgShieldType;

public class ModifyGroupMsgShieldParam {
    private String mGroupID;
    private GroupMsgShieldType mGroupMsgShieldType;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public GroupMsgShieldType getGroupMsgShieldType() {
        return mGroupMsgShieldType;
    }

    public void setGroupMsgShieldType(GroupMsgShieldType groupMsgShieldType) {
        mGroupMsgShieldType = groupMsgShieldType;
    }
}
