// Stand-in for the native core's chat module (com.lanvilio.chat): the ParseInviteGroupMembersNoticeResult record the core hands over.
package com.lanvilio.chat.types;

public class ParseInviteGroupMembersNoticeResult {
    private int mReasonCode;
    private InvitedGroupMembersNotice mInvitedGroupMembersNotice;

    public int getReasonCode() {
        return mReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    public InvitedGroupMembersNotice getInvitedGroupMembersNotice() {
        return mInvitedGroupMembersNotice;
    }

    public void setInvitedGroupMembersNotice(InvitedGroupMembersNotice invitedGroupMembersNotice) {
        mInvitedGroupMembersNotice = invitedGroupMembersNotice;
    }
}
