// Stand-in for the native core's group module (com.lanvilio.group): the FetchGroupMembersInfoResult record the core hands over.
package com.lanvilio.group.types;

public class FetchGroupMembersInfoResult {
    private int mReasonCode;
    private ListGroupMemberItem mMemberList;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public ListGroupMemberItem getMemberList() {
        return mMemberList;
    }

    public void setMemberList(ListGroupMemberItem memberList) {
        mMemberList = memberList;
    }
}
