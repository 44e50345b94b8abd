// Stand-in for the native core's group module (com.lanvilio.group): the GroupMemberData record the core hands over.
package com.lanvilio.group.types;

public class GroupMemberData {
    private ListGroupMemberItem mGroupMemberList;

    public ListGroupMemberItem getGroupMemberList() {
        return mGroupMemberList;
    }

    public void setGroupMemberList(ListGroupMemberItem groupMemberList) {
        mGroupMemberList = groupMemberList;
    }
}
