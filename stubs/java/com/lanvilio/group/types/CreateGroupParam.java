// Stand-in for the native core's group module (com.lanvilio.group): the CreateGroupParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.ListMemberID;

public class CreateGroupParam {
    private String mGroupName;
    private String mGroupNotice;
    private ListMemberID mMemberIDList;
    private GroupConfig mGroupConfig;

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getGroupNotice() {
        return mGroupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        mGroupNotice = groupNotice;
    }

    public ListMemberID getMemberIDList() {
        return mMemberIDList;
    }

    public void setMemberIDList(ListMemberID memberIDList) {
        mMemberIDList = memberIDList;
    }

    public GroupConfig getGroupConfig() {
        return mGroupConfig;
    }

    public void setGroupConfig(GroupConfig groupConfig) {
        mGroupConfig = groupConfig;
    }
}
