// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ModifyGroupName;
// the core calls onAfterModifyGroupNameCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ModifyGroupNameResult;

public class AfterModifyGroupNameCallbackCallBack {

    public void onAfterModifyGroupNameCallback(ModifyGroupNameResult result) {
    }
}
