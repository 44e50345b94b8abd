package com.lanvilio.ylservice;

import com.lanvilio.ylservice.call.helper.YLogHelper;

/**
 * Base of the services that need no dispatch: logging under the service's tag.
 */
public abstract class AbsService implements IService {

    protected String getTag() {
        return getClass().getSimpleName();
    }

    protected String logI(String method, Object... params) {
        return YLogHelper.logI(getTag(), method, params);
    }

    protected String logE(String method, Object... params) {
        return YLogHelper.logE(getTag(), method, params);
    }
}
