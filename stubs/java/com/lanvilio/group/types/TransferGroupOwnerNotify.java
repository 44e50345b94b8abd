// Stand-in for the native core's group module (com.lanvilio.group): the TransferGroupOwnerNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class TransferGroupOwnerNotify {
    private String mGroupID;
    private MemberID mCurrentOwnerID;
    private MemberID mOldOwnerID;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public MemberID getCurrentOwnerID() {
        return mCurrentOwnerID;
    }

    public void setCurrentOwnerID(MemberID currentOwnerID) {
        mCurrentOwnerID = currentOwnerID;
    }

    public MemberID getOldOwnerID() {
        return mOldOwnerID;
    }

    public void setOldOwnerID(MemberID oldOwnerID) {
        mOldOwnerID = oldOwnerID;
    }
}
