// Stand-in for the native core's group module (com.lanvilio.group): the DissolveGroupParam record the core hands over.
package com.lanvilio.group.types;

public class DissolveGroupParam {
    private String mGroupID;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }
}
