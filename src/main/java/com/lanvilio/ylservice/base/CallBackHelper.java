/*
 * Wraps a CallBack so service results are logged under a tag and method name, then delivered as
 * success or failure, with 900200 as the only success code. A helper either owns one callback,
 * given to the constructor and used by invoke and invokeOnUiThread, or is made by create with a
 * null callback and is handed a separate callback on each executeCallback call. The log lines read
 * the shared tag, method and parameter map, which the chained setters and addParams fill and which
 * the print methods format.
 */
package com.lanvilio.ylservice.base;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.HashMap;
import java.util.Map;

public class CallBackHelper<Result> {
    protected CallBack<Result, BizCodeModel> callBack;
    protected String tag;
    protected String method;
    protected Map<String, String> map = new HashMap<>();

    /**
     * Picks the Get or Set logger in printResult; whichever of printGetParams or printSetParams
     * ran last sets it, and until then it is false, so the Set logger is used.
     */
    private boolean isGet;

    public CallBackHelper(CallBack<Result, BizCodeModel> callBack) {
        this.callBack = callBack;
    }

    /**
     * A helper for a whole service: it holds only the tag, and each executeCallback names the
     * method, the parameters and the callback of one request.
     */
    public static CallBackHelper create(String tag) {
        // With a null callBack, invoke and invokeOnUiThread on this instance return without
        // calling anything, and setMethod stores the name without a hash suffix.
        return new CallBackHelper(null).setTag(tag);
    }

    public static boolean isSuccess(int bizCode) {
        return bizCode == 900200;
    }

    public <T> void executeCallback(int bizCode, String msg, String method, Object param, CallBack<T, BizCodeModel> cb) {
        // Passes null data, so a success reaches cb as onSuccess(null).
        executeCallback(bizCode, msg, method, param, cb, null, null);
    }

    public <T> void executeCallback(int bizCode, String msg, String method, Object param, CallBack<T, BizCodeModel> cb, T data) {
        executeCallback(bizCode, msg, method, param, cb, data, null);
    }

    /**
     * Logs the result under the tag, then delivers it on the UI thread: data on 900200, otherwise
     * the failure, which is extension (with the code and message set on it) when one is given.
     */
    public <T> void executeCallback(int bizCode, String msg, String method, Object param, CallBack<T, BizCodeModel> cb,
                                    T data, BizCodeModel extension) {
        // Logged on the calling thread before delivery is posted, so the line is written even when
        // cb is null or already released.
        YLogHelper.logI(tag, method, param + " => code " + bizCode + ",msg " + msg + ", data " + data);
        BizCodeModel model = extension != null ? extension : BizCodeModel.create(bizCode, msg);
        // An extension keeps its other fields but always takes this code and message; the model is
        // built on success too but is only delivered on failure.
        model.setBizCode(bizCode);
        model.setMsg(msg);
        ThreadPool.runOnUiThread(() -> {
            // Checked on the UI thread at delivery time, so a callback released after this call
            // but before the posted task runs is skipped.
            if (cb == null || (cb.getReleasable() != null && cb.getReleasable().isRelease())) {
                return;
            }
            if (isSuccess(bizCode)) {
                cb.onSuccess(data);
            } else {
                cb.onFailure(model);
            }
        });
    }

    public CallBackHelper setMethod(String method) {
        if (callBack != null) {
            // The callback's hash code tells apart logs of different requests to the same method,
            // e.g. "login" with hash 1234 becomes "login@1234".
            this.method = method + "@" + callBack.hashCode();
        } else {
            this.method = method;
        }
        return this;
    }

    public CallBackHelper setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CallBackHelper addParams(String key, String value) {
        // A repeated key replaces the earlier value.
        map.put(key, value);
        return this;
    }

    public CallBackHelper printGetParams() {
        isGet = true;
        YLogHelper.Get.logI(tag, method, getParams());
        return this;
    }

    public CallBackHelper printSetParams() {
        isGet = false;
        YLogHelper.Set.logI(tag, method, getParams());
        return this;
    }

    public CallBackHelper printResult(int bizCode, String msg, Result result) {
        // Uses the same code, msg and data layout as the executeCallback log line.
        printResult("code " + bizCode + ",msg " + msg + ", data " + result);
        return this;
    }

    public CallBackHelper printResult(String result) {
        if (isGet) {
            YLogHelper.Get.logI(tag, method, getParams() + "=> " + result);
        } else {
            YLogHelper.Set.logI(tag, method, getParams() + "=> " + result);
        }
        return this;
    }

    public void invoke(int bizCode, String msg, Result result) {
        invoke(BizCodeModel.create(bizCode, msg), result);
    }

    public void invoke(BizCodeModel model, Result result) {
        // Delivers synchronously on the caller's thread; invokeOnUiThread posts the same onResult
        // call to the UI thread instead.
        onResult(model, result);
    }

    public void invokeOnUiThread(int bizCode, String msg, Result data) {
        invokeOnUiThread(BizCodeModel.create(bizCode, msg), data);
    }

    public void invokeOnUiThread(BizCodeModel model, Result data) {
        ThreadPool.runOnUiThread(() -> {
            onResult(model, data);
        });
    }

    protected String getParams() {
        // Pairs are appended in HashMap iteration order with nothing between them, e.g. a single
        // entry a=1 gives "a = 1".
        StringBuffer buffer = new StringBuffer();
        map.forEach((key, value) -> {
            buffer.append(key);
            buffer.append(" = ");
            buffer.append(value);
        });
        return buffer.toString();
    }

    protected void onResult(BizCodeModel model, Result result) {
        if (callBack == null) {
            return;
        }

        // A released callback gets neither success nor failure.
        if (callBack.getReleasable() != null && callBack.getReleasable().isRelease()) {
            return;
        }

        // 900200 is the success biz code
        if (model.getBizCode() == 900200) {
            callBack.onSuccess(result);
        } else {
            callBack.onFailure(model);
        }
    }
}
