// Stand-in for the native core's group module (com.lanvilio.group): the CreateGroupResult record the core hands over.
package com.lanvilio.group.types;

public class CreateGroupResult {
    private int mReasonCode;
    private String mGroupID;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }
}
