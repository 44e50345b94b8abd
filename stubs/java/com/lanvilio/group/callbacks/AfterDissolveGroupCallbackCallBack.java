// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of DissolveGroup;
// the core calls onAfterDissolveGroupCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.DissolveGroupResult;

public class AfterDissolveGroupCallbackCallBack {

    public void onAfterDissolveGroupCallback(DissolveGroupResult result) {
    }
}
