/*
 * Adds the new announcement text to a notice of kind GroupModifyPublish. The text stays null until
 * setDesc is called.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * The group's announcement was changed.
 */
public class GroupNotifyModifyPublish extends AbsGroupNotifyData {
    /* the new announcement */
    private String mDesc;

    public GroupNotifyModifyPublish() {
        super(GroupNotifyType.GroupModifyPublish);
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }
}
