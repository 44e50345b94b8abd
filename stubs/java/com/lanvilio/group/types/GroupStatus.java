// Stand-in for the native core's group module (com.lanvilio.group): the GroupStatus record the core hands over.
package com.lanvilio.group.types;

public class GroupStatus {
    private GroupJoinStatusType mGroupJoinStatusType;

    public GroupJoinStatusType getGroupJoinStatusType() {
        return mGroupJoinStatusType;
    }

    public void setGroupJoinStatusType(GroupJoinStatusType groupJoinStatusType) {
        mGroupJoinStatusType = groupJoinStatusType;
    }
}
