// Stand-in for the native core's group module (com.lanvilio.group): the CreateGroupNotify record the core hands over.
package com.lanvilio.group.types;

public class CreateGroupNotify {
    private GroupData mGroupData;

    public GroupData getGroupData() {
        return mGroupData;
    }

    public void setGroupData(GroupData groupData) {
        mGroupData = groupData;
    }
}
