// Stand-in for the native core's group module (com.lanvilio.group): the AcceptGroupMemberParam record the core hands over.
package com.lanvilio.group.types;

public class AcceptGroupMemberParam {
    private String mSessionID;

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }
}
