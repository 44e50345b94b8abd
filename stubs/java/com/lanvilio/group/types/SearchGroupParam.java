// Stand-in for the native core's group module (com.lanvilio.group): the SearchGroupParam record the core hands over.
package com.lanvilio.group.types;

public class SearchGroupParam {
    private String mSearchKey;
    private GroupSearchType mType;
    private ListGroupSearchField mFieldList;

    public String getSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public GroupSearchType getType() {
        return mType;
    }

    public void setType(GroupSearchType type) {
        mType = type;
    }

    public ListGroupSearchField getFieldList() {
        return mFieldList;
    }

    public void setFieldList(ListGroupSearchField fieldList) {
        mFieldList = fieldList;
    }
}
