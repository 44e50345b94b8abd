// Stand-in for the native core's file module (com.lanvilio.file): the callback that receives the result of FileMultiOperate;
// the core calls onAfterFileMultiOperateCallback once the request is done. Overriding it is optional.
package com.lanvilio.file.callbacks;

import com.lanvilio.file.types.FileMultiOperateResult;

public class AfterFileMultiOperateCallbackCallBack {

    public void onAfterFileMultiOperateCallback(FileMultiOperateResult result) {
    }
}
