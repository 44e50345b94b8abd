// Stand-in for the native core's group module (com.lanvilio.group): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.group.delegates;

import com.lanvilio.group.types.GroupAvatarInfoChangeNotify;
import com.lanvilio.group.types.GroupData;
import com.lanvilio.group.types.GroupMemberData;
import com.lanvilio.group.types.ModifyGroupHistoryMsgVisibleParam;
import com.lanvilio.group.types.ModifyGroupMsgShieldParam;
import com.lanvilio.group.types.ModifyGroupNameParam;
import com.lanvilio.group.types.ModifyGroupNoticeParam;
import com.lanvilio.group.types.ModifyGroupPermanentParam;
import com.lanvilio.group.types.ModifyGroupPublicParam;

public class GroupDataObserver {

    public void afterGroupAllDataChangedNotify(GroupData notify) {
    }

    public void afterGroupAvatarInfoChangeNotify(GroupAvatarInfoChangeNotify notify) {
    }

    public void afterGroupMemberListChangedNotify(String groupID, GroupMemberData memberList) {
    }

    public void afterModifyGroupHistoryMsgVisibleNotify(ModifyGroupHistoryMsgVisibleParam param) {
    }

    public void afterModifyGroupMsgShieldNotify(ModifyGroupMsgShieldParam param) {
    }

    public void afterModifyGroupNameNotify(ModifyGroupNameParam param) {
    }

    public void afterModifyGroupNoticeNotify(ModifyGroupNoticeParam param) {
    }

    public void afterModifyGroupPermanentNotify(ModifyGroupPermanentParam param) {
    }

    public void afterModifyGroupPublicNotify(ModifyGroupPublicParam param) {
    }
}
