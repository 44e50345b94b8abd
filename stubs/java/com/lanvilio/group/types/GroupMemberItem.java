// Stand-in for the native core's group module (com.lanvilio.group): the GroupMemberItem record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class GroupMemberItem {
    private MemberID mMemberID;
    private GroupMemberRole mMemberRole;

    public MemberID getMemberID() {
        return mMemberID;
    }

    public void setMemberID(MemberID memberID) {
        mMemberID = memberID;
    }

    public GroupMemberRole getMemberRole() {
        return mMemberRole;
    }

    public void setMemberRole(GroupMemberRole memberRole) {
        mMemberRole = memberRole;
    }
}
