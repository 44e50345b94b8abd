// Stand-in for the native core's group module (com.lanvilio.group): the observer the core notifies of its events;
// each event does nothing unless overridden.
package com.lanvilio.group.delegates;

import com.lanvilio.group.types.AcceptGroupMemberNotify;
import com.lanvilio.group.types.ApplyJoinGroupNotify;
import com.lanvilio.group.types.CreateGroupNotify;
import com.lanvilio.group.types.DissolveGroupNotify;
import com.lanvilio.group.types.InviteGroupMembersNotify;
import com.lanvilio.group.types.KickGroupMembersNotify;
import com.lanvilio.group.types.QuitGroupNotify;
import com.lanvilio.group.types.RejectGroupMemberNotify;
import com.lanvilio.group.types.TransferGroupOwnerNotify;
import com.lanvilio.group.types.WithdrawInviteGroupMembersNotify;

public class GroupManageObserver {

    public void afterAcceptGroupMemberNotify(AcceptGroupMemberNotify notify) {
    }

    public void afterCreateGroupNotify(CreateGroupNotify notify) {
    }

    public void afterDissolveGroupNotify(DissolveGroupNotify notify) {
    }

    public void afterInviteGroupMembersNotify(InviteGroupMembersNotify notify) {
    }

    public void afterKickGroupMembersNotify(KickGroupMembersNotify notify) {
    }

    public void afterQuitGroupNotify(QuitGroupNotify notify) {
    }

    public void afterRecvApplyJoinGroupNotify(ApplyJoinGroupNotify notify) {
    }

    public void afterRejectGroupMemberNotify(RejectGroupMemberNotify notify) {
    }

    public void afterTransferGroupOwnerNotify(TransferGroupOwnerNotify notify) {
    }

    public void afterWithdrawInviteGroupMembersNotify(WithdrawInviteGroupMembersNotify notify) {
    }
}
