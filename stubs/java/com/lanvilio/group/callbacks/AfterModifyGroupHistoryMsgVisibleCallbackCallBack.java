// Stand-in for the native core's group module (com.lanvilio.group): the callback that receives the result of ModifyGroupHistoryMsgVisible;
// the core calls onAfterModifyGroupHistoryMsgVisibleCallback once the request is done. Overriding it is optional.
package com.lanvilio.group.callbacks;

import com.lanvilio.group.types.ModifyGroupHistoryMsgVisibleResult;

public class AfterModifyGroupHistoryMsgVisibleCallbackCallBack {

    public void onAfterModifyGroupHistoryMsgVisibleCallback(ModifyGroupHistoryMsgVisibleResult result) {
    }
}
