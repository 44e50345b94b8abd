// Stand-in for the native core's group module (com.lanvilio.group): the ModifyGroupNoticeParam record the core hands over.
package com.lanvilio.group.types;

public class ModifyGroupNoticeParam {
    private String mGroupID;
    private String mGroupNewNotice;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getGroupNewNotice() {
        return mGroupNewNotice;
    }

    public void setGroupNewNotice(String groupNewNotice) {
        mGroupNewNotice = groupNewNotice;
    }
}
