package com.lanvilio.ylservice.call.impl.base;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * A CallBack whose success is handled in onSuccessGetResult; a failure is a BizCodeModel.
 */
public class BizCodeCallback<T> extends CallBack<T, BizCodeModel> {
    public BizCodeCallback() {
    }

    public BizCodeCallback(Releasable releasable) {
        super(releasable);
    }

    @Override
    public void onSuccess(T t) {
        onSuccessGetResult(t);
    }

    protected void onSuccessGetResult(T t) {
    }
}
