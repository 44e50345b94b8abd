// Stand-in for the native core's group module (com.lanvilio.group): the ModifyGroupPublicParam record the core hands over.
package com.lanvilio.group.types;

import com.lanvilio.common.types.GroupPublicType;

public class ModifyGroupPublicParam {
    private String mGroupID;
    private GroupPublicType mGroupPublicType;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public GroupPublicType getGroupPublicType() {
        return mGroupPublicType;
    }

    public void setGroupPublicType(GroupPublicType groupPublicType) {
        mGroupPublicType = groupPublicType;
    }
}
