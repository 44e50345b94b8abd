// Stand-in for the native core's group module (com.lanvilio.group): the FetchPermitRemoveMemberListResult record the core hands over.
package com.lanvilio.group.types;

public class FetchPermitRemoveMemberListResult {
    private int mReasonCode;
    private ListGroupMemberItem mGroupMemberList;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public ListGroupMemberItem getGroupMemberList() {
        return mGroupMemberList;
    }

    public void setGroupMemberList(ListGroupMemberItem groupMemberList) {
        mGroupMemberList = groupMemberList;
    }
}
