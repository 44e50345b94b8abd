// Stand-in for the native core's group module (com.lanvilio.group): the FetchGroupDataResult record the core hands over.
package com.lanvilio.group.types;

public class FetchGroupDataResult {
    private int mReasonCode;
    private GroupData mGroupData;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public GroupData getGroupData() {
        return mGroupData;
    }

    public void setGroupData(GroupData groupData) {
        mGroupData = groupData;
    }
}
