package com.lanvilio.ylservice.base;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Base of the handlers behind a service: logging under the handler's tag, work on the UI thread,
 * and delivery of results to CallBacks by biz code (900200 is success).
 */
public abstract class BaseHandler {
    private static final int SUCCESS = 900200;

    protected abstract String getTag();

    public abstract void initialize();

    public abstract void unInitialize();

    protected void runOnUiThread(Runnable runnable) {
        ThreadPool.runOnUiThread(runnable);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        ThreadPool.postDelayed(runnable, delayMillis);
    }

    protected String logI(String method, Object... params) {
        return YLogHelper.logI(getTag(), method, params);
    }

    protected String logE(String method, Object... params) {
        return YLogHelper.logE(getTag(), method, params);
    }

    protected String logISet(String method, Object... params) {
        return YLogHelper.logISet(getTag(), method, params);
    }

    protected String logIGet(String method, Object... params) {
        return YLogHelper.logIGet(getTag(), method, params);
    }

    protected String logESet(String method, Object... params) {
        return YLogHelper.logESet(getTag(), method, params);
    }

    /**
     * An event of the native core, logged as such.
     */
    protected String logIEvent(String method, Object... params) {
        return YLogHelper.logI(getTag(), "[event] " + method, params);
    }

    protected String getParamStr(Object... keyValues) {
        return YLogHelper.getParamStr(keyValues);
    }

    protected boolean isSuccess(int bizCode) {
        return bizCode == SUCCESS;
    }

    /**
     * True when there is no one to tell: no callback, or one whose owner released it.
     */
    protected boolean isCallBackRelease(CallBack<?, ?> callBack) {
        return callBack == null || (callBack.getReleasable() != null && callBack.getReleasable().isRelease());
    }

    protected void handleCallback(String method, CallBack callBack, int bizCode, String msg, Object data) {
        handleCallback(method, "", callBack, bizCode, msg, data);
    }

    /**
     * Logs the result, then tells the callback on the UI thread: onSuccess with data on 900200,
     * onFailure with the code and message otherwise. A callback without a releasable is always
     * told. The data is passed as the caller gives it, whatever type the callback declares.
     */
    @SuppressWarnings("unchecked")
    protected void handleCallback(String method, String params, CallBack callBack, int bizCode, String msg, Object data) {
        if (isSuccess(bizCode)) {
            YLogHelper.logI(getTag(), method, params + " => code " + bizCode + ", data " + data);
        } else {
            YLogHelper.logE(getTag(), method, params + " => code " + bizCode + ", msg " + msg);
        }
        runOnUiThread(() -> {
            if (isCallBackRelease(callBack)) {
                return;
            }
            if (isSuccess(bizCode)) {
                callBack.onSuccess(data);
            } else {
                callBack.onFailure(BizCodeModel.create(bizCode, msg));
            }
        });
    }
}
