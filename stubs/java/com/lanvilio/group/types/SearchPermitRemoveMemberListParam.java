// Stand-in for the native core's group module (com.lanvilio.group): the SearchPermitRemoveMemberListParam record the core hands over.
package com.lanvilio.group.types;

public class SearchPermitRemoveMemberListParam {
    private String mGroupID;
    private String mSearchKey;

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }
}
