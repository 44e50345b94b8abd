package com.lanvilio.ylservice.chat.data.notify;

/**
 * The group was handed to a new owner.
 */
public class GroupNotifyBeOwner extends AbsGroupNotifyData {

    public GroupNotifyBeOwner() {
        super(GroupNotifyType.GroupBeOwner);
    }
}
