// Stand-in for the native core's chat module (com.lanvilio.chat): the callback that receives the result of SendImMessage;
// the core calls onAfterSendImMessageCallback once the request is done. Overriding it is optional.
package com.lanvilio.chat.callbacks;

import com.lanvilio.chat.types.SendImMessageResult;

public class AfterSendImMessageCallbackCallBack {

    public void onAfterSendImMessageCallback(SendImMessageResult result) {
    }
}
