// Stand-in for the native core's group module (com.lanvilio.group): the ApplyJoinGroupParam record the core hands over.
package com.lanvilio.group.types;

public class ApplyJoinGroupParam {
    private String mGroupID;
    private String mApplyInfo;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getApplyInfo() {
        return mApplyInfo;
    }

    public void setApplyInfo(String applyInfo) {
        mApplyInfo = applyInfo;
    }
}
