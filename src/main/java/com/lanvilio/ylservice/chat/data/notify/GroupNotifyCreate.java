/*
 * Tags the notice as GroupCreate through the base constructor and adds no fields.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * A group was created.
 */
public class GroupNotifyCreate extends AbsGroupNotifyData {

    public GroupNotifyCreate() {
        super(GroupNotifyType.GroupCreate);
    }
}
