// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of AcceptGroupMember;
// the core calls onAfterAcceptGroupMemberCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.AcceptGroupMemberResult;

public class AfterAcceptGroupMemberCallbackCallBack {

    public void onAfterAcceptGroupMemberCallback(AcceptGroupMemberResult result) {
    }
}
