// Stand-in for the native core's group module (com.lanvilio.group): the RejectGroupMemberParam record the core hands over.
package com.lanvilio.group.types;

public class RejectGroupMemberParam {
    private String mSessionID;

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }
}
