// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of CreateGroup;
// the core calls onAfterCreateGroupCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.CreateGroupResult;

public class AfterCreateGroupCallbackCallBack {

    public void onAfterCreateGroupCallback(CreateGroupResult result) {
    }
}
