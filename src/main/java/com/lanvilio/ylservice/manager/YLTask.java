/*
 * Pairs a generic callback with a cancel flag that cancel sets and isCancel reads. Instances come
 * only from create, and setNativeCallBack returns the task for chaining.
 */
package com.lanvilio.ylservice.manager;

public class YLTask<T> {
    private boolean cancel = false;
    private T nativeCallBack;

    private YLTask(){}

    public YLTask<T> setNativeCallBack(T callBack) {
        this.nativeCallBack = callBack;
        return  this;
    }

    public void cancel() {
        cancel = true;
    }

    public boolean isCancel() {
        return cancel;
    }

    public static <T> YLTask<T> create() {
        return new YLTask<>();
    }
}
