package com.lanvilio.ylservice.chat.data.notify;

/**
 * The group was renamed.
 */
public class GroupNotifyModifyName extends AbsGroupNotifyData {
    /* the name of the member who renamed the group */
    private String mName;

    public GroupNotifyModifyName() {
        super(GroupNotifyType.GroupModifyName);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
