/*
 * Tagged GroupBeKicked, it adds the list of removed members. setBeKickeds stores the given list by
 * reference, and the field is null until that setter is called.
 */
package com.lanvilio.ylservice.chat.data.notify;

import com.lanvilio.ylservice.contact.data.UserData;

import java.util.List;

/**
 *群组踢人-成员离群通知
 */
public class GroupNotifyBeKicked extends AbsGroupNotifyData {

    /*被踢人列表*/
    private List<UserData> mBeKickeds;

    public GroupNotifyBeKicked() {
        super(GroupNotifyType.GroupBeKicked);
    }


    public  List<UserData> getBeKickeds() {
        return mBeKickeds;
    }

    public void setBeKickeds( List<UserData>beKickeds) {
        mBeKickeds = beKickeds;
    }
}
