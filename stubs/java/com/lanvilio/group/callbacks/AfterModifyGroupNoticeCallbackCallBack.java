// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ModifyGroupNotice;
// the core calls onAfterModifyGroupNoticeCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ModifyGroupNoticeResult;

public class AfterModifyGroupNoticeCallbackCallBack {

    public void onAfterModifyGroupNoticeCallback(ModifyGroupNoticeResult result) {
    }
}
