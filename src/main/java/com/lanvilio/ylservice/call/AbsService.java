/*
 * Base class for call services that holds the dispatch object of type lsn and a CallBackHelper
 * whose tag comes from getTag().
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.IService;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.smsglsn.IServiceDispatch;

public abstract class AbsService<lsn extends IServiceDispatch> implements IService {

    protected lsn mServiceDispatch;
    protected CallBackHelper mCallBackHelper;

    public AbsService(lsn lsn) {
        mServiceDispatch = lsn;
        // getTag() runs here, before the subclass constructor body, so it must not depend on
        // subclass fields.
        mCallBackHelper = CallBackHelper.create(getTag());
    }

    protected abstract String getTag();

    public lsn getServiceDispatch() {
        return mServiceDispatch;
    }
}
