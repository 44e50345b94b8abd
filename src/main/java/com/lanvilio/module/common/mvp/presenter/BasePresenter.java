package com.lanvilio.module.common.mvp.presenter;

import java.lang.ref.WeakReference;

/**
 * The presenter of a view V. The view is held weakly: once it is detached or collected,
 * isViewDestroyed is true and late results must not reach it.
 */
public class BasePresenter<V> {
    private WeakReference<V> mViewRef;

    /**
     * Binds the view, then runs onCreate and initData.
     */
    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
        onCreate();
        initData();
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public void onCreate() {
    }

    public void initData() {
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }
}
