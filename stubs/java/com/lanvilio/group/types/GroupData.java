// Stand-in for the native core's group module (com.lanvilio.group): the GroupData record the core hands over.
package com.lanvilio.group.types;

public class GroupData {
    private GroupBaseData mGroupBaseData;
    private GroupMemberData mGroupMemberData;

    public GroupBaseData getGroupBaseData() {
        return mGroupBaseData;
    }

    public void setGroupBaseData(GroupBaseData groupBaseData) {
        mGroupBaseData = groupBaseData;
    }

    public GroupMemberData getGroupMemberData() {
        return mGroupMemberData;
    }

    public void setGroupMemberData(GroupMemberData groupMemberData) {
        mGroupMemberData = groupMemberData;
    }
}
