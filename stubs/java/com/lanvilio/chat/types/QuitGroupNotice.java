// Stand-in for the native core's chat module (com.lanvilio.chat): the QuitGroupNotice record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.MemberID;

public class QuitGroupNotice {
    private MemberID mOperateId;

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }
}
