// Stand-in for the native core's group module (com.lanvilio.group): the QuitGroupNotify record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.MemberID;

public class QuitGroupNotify {
    private String mGroupID;
    private MemberID mQuitUserID;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public MemberID getQuitUserID() {
        return mQuitUserID;
    }

    public void setQuitUserID(MemberID quitUserID) {
        mQuitUserID = quitUserID;
    }
}
