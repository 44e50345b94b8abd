// Stand-in for the native core's group module (com.lanvilio.group): the ModifyGroupNameParam record the core hands over.
package com.lanvilio.group.types;

public class ModifyGroupNameParam {
    private String mGroupID;
    private String mGroupNewName;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getGroupNewName() {
        return mGroupNewName;
    }

    public void setGroupNewName(String groupNewName) {
        mGroupNewName = groupNewName;
    }
}
