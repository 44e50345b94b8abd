/*
 * Carries no data beyond its kind, GroupBeDissolve, passed up to the base class.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * The group was dissolved.
 */
public class GroupNotifyBeDissolve extends AbsGroupNotifyData {

    public GroupNotifyBeDissolve() {
        super(GroupNotifyType.GroupBeDissolve);
    }
}
