// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of QuitGroup;
// the core calls onAfterQuitGroupCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.QuitGroupResult;

public class AfterQuitGroupCallbackCallBack {

    public void onAfterQuitGroupCallback(QuitGroupResult result) {
    }
}
