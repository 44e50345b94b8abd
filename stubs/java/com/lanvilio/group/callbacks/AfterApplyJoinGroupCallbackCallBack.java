// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ApplyJoinGroup;
// the core calls onAfterApplyJoinGroupCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ApplyJoinGroupResult;

public class AfterApplyJoinGroupCallbackCallBack {

    public void onAfterApplyJoinGroupCallback(ApplyJoinGroupResult result) {
    }
}
