// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseDissolveGroupNoticeResult record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.MemberID;

public class ParseDissolveGroupNoticeResult {
    private int mReasonCode;
    private MemberID mOperateId;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }
}
