// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of WithdrawInviteGroupMembers;
// the core calls onAfterWithdrawInviteGroupMembersCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.WithdrawInviteGroupMembersResult;

public class AfterWithdrawInviteGroupMembersCallbackCallBack {

    public void onAfterWithdrawInviteGroupMembersCallback(WithdrawInviteGroupMembersResult result) {
    }
}
