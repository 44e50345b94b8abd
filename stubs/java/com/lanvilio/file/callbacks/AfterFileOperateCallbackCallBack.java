// Stand-in for the native core's file module (com.lanvilio.file): the callback that receives the result of FileOperate;
// the core calls onAfterFileOperateCallback once the request is done. Overriding it is optional.
package com.lanvilio.file.callbacks;

import com.lanvilio.file.types.FileOperateResult;

public class AfterFileOperateCallbackCallBack {

    public void onAfterFileOperateCallback(FileOperateResult result) {
    }
}
