// Stand-in for the native core's group module (com.lanvilio.group): the GroupConfig record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.common.types.GroupPermanentType;
import com.lanvilio.common.types.GroupPublicType;

public class GroupConfig {
    private GroupPublicType mGroupPublicType;
    private GroupMsgShieldType mGroupMsgShieldType;
    private GroupPermanentType mGroupPermanentType;
    private GroupHistoryMsgVisibleType mGroupHistoryMsgVisibleType;
    private int mGroupMemberNumLimit;

    public GroupPublicType getGroupPublicType() {
        return mGroupPublicType;
    }

    public void setGroupPublicType(GroupPublicType groupPublicType) {
        mGroupPublicType = groupPublicType;
    }

    public GroupMsgShieldType getGroupMsgShieldType() {
        return mGroupMsgShieldType;
    }

    public void setGroupMsgShieldType(GroupMsgShieldType groupMsgShieldType) {
        mGroupMsgShieldType = groupMsgShieldType;
    }

    public GroupPermanentType getGroupPermanentType() {
        return mGroupPermanentType;
    }

    public void setGroupPermanentType(GroupPermanentType groupPermanentType) {
        mGroupPermanentType = groupPermanentType;
    }

    public GroupHistoryMsgVisibleType getGroupHistoryMsgVisibleType() {
        return mGroupHistoryMsgVisibleType;
    }

    public void setGroupHistoryMsgVisibleType(GroupHistoryMsgVisibleType groupHistoryMsgVisibleType) {
        mGroupHistoryMsgVisibleType = groupHistoryMsgVisibleType;
    }

    public int getGroupMemberNumLimit() {
        return mGroupMemberNumLimit;
    }

    public void setGroupMemberNumLimit(int groupMemberNumLimit) {
        mGroupMemberNumLimit = groupMemberNumLimit;
    }
}
