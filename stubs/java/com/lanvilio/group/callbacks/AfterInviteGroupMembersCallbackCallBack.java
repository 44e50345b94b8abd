// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of InviteGroupMembers;
// the core calls onAfterInviteGroupMembersCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.InviteGroupMembersResult;

public class AfterInviteGroupMembersCallbackCallBack {

    public void onAfterInviteGroupMembersCallback(InviteGroupMembersResult result) {
    }
}
