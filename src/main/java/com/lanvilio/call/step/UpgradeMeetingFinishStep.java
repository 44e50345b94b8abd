/*
 * Reports the result of upgrading a call to a meeting. Code 900200 calls switchPipView(false) and
 * shows the success toast; any other code shows the failure toast. The base step runs after either
 * toast.
 */
package com.lanvilio.call.step;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.view.svc.SubscribeManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class UpgradeMeetingFinishStep extends AbsStep<BizCodeModel, Void> {

    @Override
    Void execute(BizCodeModel bizCodeModel) {
        // A null model returns at once, with no toast and no base execute.
        if(null==bizCodeModel){
            return null;
        }
        if(bizCodeModel.getBizCode()==900200){
            SubscribeManager.getInstance().switchPipView(false);
            ToastUtil.toast(AppWrapper.getApp(), AppWrapper.getString(R.string.tk_upgrade_meeting_success));
        }else{
            ToastUtil.toast(AppWrapper.getApp(), AppWrapper.getString(R.string.tk_upgrade_meeting_failed));
        }
        return super.execute(bizCodeModel);
    }

    @Override
    public String toString() {
        return "UpgradeMeetingFinishStep{}";
    }
}
