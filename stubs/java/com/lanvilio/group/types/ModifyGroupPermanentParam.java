// Stand-in for the native core's group module (com.lanvilio.group): the ModifyGroupPermanentParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.GroupPermanentType;

public class ModifyGroupPermanentParam {
    private String mGroupID;
    private GroupPermanentType mGroupPermanentType;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public GroupPermanentType getGroupPermanentType() {
        return mGroupPermanentType;
    }

    public void setGroupPermanentType(GroupPermanentType groupPermanentType) {
        mGroupPermanentType = groupPermanentType;
    }
}
