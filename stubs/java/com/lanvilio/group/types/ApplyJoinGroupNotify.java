// Stand-in for the native core's group module (com.lanvilio.group): the ApplyJoinGroupNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class ApplyJoinGroupNotify {
    private String mGroupID;
    private String mSessionID;
    private MemberID mApplyUserID;
    private String mApplyInfo;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }

    public MemberID getApplyUserID() {
        return mApplyUserID;
    }

    public void setApplyUserID(MemberID applyUserID) {
        mApplyUserID = applyUserID;
    }

    public String getApplyInfo() {
        return mApplyInfo;
    }

    public void setApplyInfo(String applyInfo) {
        mApplyInfo = applyInfo;
    }
}
