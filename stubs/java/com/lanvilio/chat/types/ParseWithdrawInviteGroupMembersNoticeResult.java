// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseWithdrawInviteGroupMembersNoticeResult record the core hands over.
package com.lanvilio.chat.types;

public class ParseWithdrawInviteGroupMembersNoticeResult {
    private int mReasonCode;
    private WithdrawInviteGroupMembersNotice mWithdrawInviteGroupMembersNotice;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public WithdrawInviteGroupMembersNotice getWithdrawInviteGroupMembersNotice() {
        return mWithdrawInviteGroupMembersNotice;
    }

    public void setWithdrawInviteGroupMembersNotice(WithdrawInviteGroupMembersNotice withdrawInviteGroupMembersNotice) {
        mWithdrawInviteGroupMembersNotice = withdrawInviteGroupMembersNotice;
    }
}
