package com.lanvilio.ylservice.chat.data.notify;

/**
 * A member quit the group.
 */
public class GroupNotifyQuit extends AbsGroupNotifyData {

    public GroupNotifyQuit() {
        super(GroupNotifyType.GroupQuit);
    }
}
