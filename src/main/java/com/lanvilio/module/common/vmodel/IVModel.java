package com.lanvilio.module.common.vmodel;

/**
 * A model wrapped for a view, with the view's own state in the subclass.
 */
public abstract class IVModel<T> {
    protected final T mModel;

    public IVModel(T model) {
        mModel = model;
    }
}
