// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ModifyGroupPermanent;
// the core calls onAfterModifyGroupPermanentCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ModifyGroupPermanentResult;

public class AfterModifyGroupPermanentCallbackCallBack {

    public void onAfterModifyGroupPermanentCallback(ModifyGroupPermanentResult result) {
    }
}
