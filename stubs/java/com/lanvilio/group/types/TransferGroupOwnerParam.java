// Stand-in for the native core's group module (com.lanvilio.group): the TransferGroupOwnerParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class TransferGroupOwnerParam {
    private String mGroupID;
    private MemberID mOwnerID;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public MemberID getOwnerID() {
        return mOwnerID;
    }

    public void setOwnerID(MemberID ownerID) {
        mOwnerID = ownerID;
    }
}
