// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ModifyGroupMsgShield;
// the core calls onAfterModifyGroupMsgShieldCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ModifyGroupMsgShieldResult;

public class AfterModifyGroupMsgShieldCallbackCallBack {

    public void onAfterModifyGroupMsgShieldCallback(ModifyGroupMsgShieldResult result) {
    }
}
