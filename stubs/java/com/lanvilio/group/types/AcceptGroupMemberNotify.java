// Stand-in for the native core's group module (com.lanvilio.group): the AcceptGroupMemberNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class AcceptGroupMemberNotify {
    private String mGroupID;
    private String mSessionID;
    private MemberID mOperateUserID;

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

    public MemberID getOperateUserID() {
        return mOperateUserID;
    }

    public void setOperateUserID(MemberID operateUserID) {
        mOperateUserID = operateUserID;
    }
}
