// Stand-in for the native core's group module (com.lanvilio.group): the IsPermitRemoveMemberParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class IsPermitRemoveMemberParam {
    private String mGroupID;
    private MemberID mMemberID;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public MemberID getMemberID() {
        return mMemberID;
    }

    public void setMemberID(MemberID memberID) {
        mMemberID = memberID;
    }
}
