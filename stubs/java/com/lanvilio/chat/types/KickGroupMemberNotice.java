// Stand-in for the native core's chat module (com.lanvilio.chat): the KickGroupMemberNotice record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;

public class KickGroupMemberNotice {
    private MemberID mOperateId;
    private ListMemberID mMemberList;

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }

    public ListMemberID getMemberList() {
        return mMemberList;
    }

    public void setMemberList(ListMemberID memberList) {
        mMemberList = memberList;
    }
}
