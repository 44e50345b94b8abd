// Stand-in for the native core's group module (com.lanvilio.group): the GroupBaseData record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;

public class GroupBaseData {
    private String mGroupID;
    private String mGroupName;
    private String mGroupNum;
    private long mGroupCreateTimestamp;
    private GroupConfig mGroupConfig;
    private GroupNotice mGroupNotice;
    private MemberID mGroupOwner;
    private GroupStatus mGroupStatus;
    private ListMemberID mAvatarInfo;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getGroupNum() {
        return mGroupNum;
    }

    public void setGroupNum(String groupNum) {
        mGroupNum = groupNum;
    }

    public long getGroupCreateTimestamp() {
        return mGroupCreateTimestamp;
    }

    public void setGroupCreateTimestamp(long groupCreateTimestamp) {
        mGroupCreateTimestamp = groupCreateTimestamp;
    }

    public GroupConfig getGroupConfig() {
        return mGroupConfig;
    }

    public void setGroupConfig(GroupConfig groupConfig) {
        mGroupConfig = groupConfig;
    }

    public GroupNotice getGroupNotice() {
        return mGroupNotice;
    }

    public void setGroupNotice(GroupNotice groupNotice) {
        mGroupNotice = groupNotice;
    }

    public MemberID getGroupOwner() {
        return mGroupOwner;
    }

    public void setGroupOwner(MemberID groupOwner) {
        mGroupOwner = groupOwner;
    }

    public GroupStatus getGroupStatus() {
        return mGroupStatus;
    }

    public void setGroupStatus(GroupStatus groupStatus) {
        mGroupStatus = groupStatus;
    }

    public ListMemberID getAvatarInfo() {
        return mAvatarInfo;
    }

    public void setAvatarInfo(ListMemberID avatarInfo) {
        mAvatarInfo = avatarInfo;
    }
}
