// Stand-in for the native core's group module (com.lanvilio.group): the ModifyGroupHistoryMsgVisibleParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.GroupHistoryMsgVisibleType;

public class ModifyGroupHistoryMsgVisibleParam {
    private String mGroupID;
    private GroupHistoryMsgVisibleType mGroupHistoryMsgVisibleType;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public GroupHistoryMsgVisibleType getGroupHistoryMsgVisibleType() {
        return mGroupHistoryMsgVisibleType;
    }

    public void setGroupHistoryMsgVisibleType(GroupHistoryMsgVisibleType groupHistoryMsgVisibleType) {
        mGroupHistoryMsgVisibleType = groupHistoryMsgVisibleType;
    }
}
