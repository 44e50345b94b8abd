// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseKickGroupMemberNoticeResult record the core hands over.
package com.lanvilio.chat.types;

public class ParseKickGroupMemberNoticeResult {
    private int mReasonCode;
    private KickGroupMemberNotice mKickGroupMemberNotice;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public KickGroupMemberNotice getKickGroupMemberNotice() {
        return mKickGroupMemberNotice;
    }

    public void setKickGroupMemberNotice(KickGroupMemberNotice kickGroupMemberNotice) {
        mKickGroupMemberNotice = kickGroupMemberNotice;
    }
}
