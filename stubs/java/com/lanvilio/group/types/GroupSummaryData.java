// Stand-in for the native core's group module (com.lanvilio.group): the GroupSummaryData record the core hands over.
package com.lanvilio.group.types;

public class GroupSummaryData {
    private GroupBaseData mGroupBaseData;
    private int mMemberTotalCount;

    public GroupBaseData getGroupBaseData() {
        return mGroupBaseData;
    }

    public void setGroupBaseData(GroupBaseData groupBaseData) {
        mGroupBaseData = groupBaseData;
    }

    public int getMemberTotalCount() {
        return mMemberTotalCount;
    }

    public void setMemberTotalCount(int memberTotalCount) {
        mMemberTotalCount = memberTotalCount;
    }
}
