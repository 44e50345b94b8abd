// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of TransferGroupOwner;
// the core calls onAfterTransferGroupOwnerCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.TransferGroupOwnerResult;

public class AfterTransferGroupOwnerCallbackCallBack {

    public void onAfterTransferGroupOwnerCallback(TransferGroupOwnerResult result) {
    }
}
