package com.lanvilio.call.utils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Callback for the call screens' requests: success does nothing unless overridden, failure shows
 * the biz-code message as a toast.
 */
public class GeneralCallback<T> extends CallBack<T, BizCodeModel> {
    private static final String TAG = "GeneralCallback";

    public GeneralCallback() {
        super();
    }

    public GeneralCallback(Releasable releasable) {
        super(releasable);
    }

    @Override
    public void onFailure(BizCodeModel bizCodeModel) {
        YLog.e(TAG, "onFailure " + bizCodeModel);
        if (bizCodeModel != null) {
            ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getBizCodeMessage(bizCodeModel));
        }
    }
}
