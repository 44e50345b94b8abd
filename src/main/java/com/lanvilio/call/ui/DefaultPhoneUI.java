/*
 * Default phone-call handlers: an error becomes a toast, and the call window is the phone call
 * activity started from the application context.
 */
package com.lanvilio.call.ui;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.PhoneCallActivity;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

public class DefaultPhoneUI implements IPhoneUIProxy {

    @Override
    public void showErrorDialog(BizCodeModel error) {
        // Uses the text mapped to the business code; when there is none, the generic call-error
        // string is shown instead.
        String msg = ErrorUtils.getBizCodeMessage(error.getBizCode());
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.toast(AppWrapper.getApp(), msg);
        } else {
            ToastUtil.toast(AppWrapper.getApp(), R.string.err_default_call);
        }
    }

    @Override
    public void showPhoneCallWindow() {
        PhoneCallActivity.start(AppWrapper.getApp());
    }
}
