// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of RejectGroupMember;
// the core calls onAfterRejectGroupMemberCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.RejectGroupMemberResult;

public class AfterRejectGroupMemberCallbackCallBack {

    public void onAfterRejectGroupMemberCallback(RejectGroupMemberResult result) {
    }
}
