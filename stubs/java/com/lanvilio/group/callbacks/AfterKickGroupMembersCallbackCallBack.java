// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of KickGroupMembers;
// the core calls onAfterKickGroupMembersCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.KickGroupMembersResult;

public class AfterKickGroupMembersCallbackCallBack {

    public void onAfterKickGroupMembersCallback(KickGroupMembersResult result) {
    }
}
