// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ModifyGroupPublic;
// the core calls onAfterModifyGroupPublicCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ModifyGroupPublicResult;

public class AfterModifyGroupPublicCallbackCallBack {

    public void onAfterModifyGroupPublicCallback(ModifyGroupPublicResult result) {
    }
}
