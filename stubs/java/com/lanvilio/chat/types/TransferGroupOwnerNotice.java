// Stand-in for the native core's chat module (com.lanvilio.chat): the TransferGroupOwnerNotice record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.MemberID;

public class TransferGroupOwnerNotice {
    private MemberID mOperateId;
    private MemberID mOwnerId;

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }

    public MemberID getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(MemberID ownerId) {
        mOwnerId = ownerId;
    }
}
