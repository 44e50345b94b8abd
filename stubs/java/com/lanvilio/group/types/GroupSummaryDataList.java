// Stand-in for the native core's group module (com.lanvilio.group): the GroupSummaryDataList record the core hands over.
package com.lanvilio.group.types;

public class GroupSummaryDataList {
    private ListGroupSummaryData mGroupSummaryDataList;

    public ListGroupSummaryData getGroupSummaryDataList() {
        return mGroupSummaryDataList;
    }

    public void setGroupSummaryDataList(ListGroupSummaryData groupSummaryDataList) {
        mGroupSummaryDataList = groupSummaryDataList;
    }
}
