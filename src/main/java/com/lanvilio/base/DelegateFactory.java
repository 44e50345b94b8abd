/*
 * Hands out the per-screen delegate objects used by the framework's activity and fragment base
 * types. A single lazily created instance forwards each request to the IFrameworkDelegate
 * installed with setDelegate. Until one is installed, or after it is set back to null, each getter
 * builds a new default delegate around the given activity or fragment. A delegate must be
 * installed before screens ask for theirs to decide which implementation they get, since a
 * delegate already handed out is not replaced.
 */
package com.lanvilio.base;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.framework.YlStatusBarFragment;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.framework.YlTitleBarFragment;
import com.lanvilio.base.framework.delegate.IFrameworkDelegate;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.base.framework.delegate.YlStatusBarDelegate;
import com.lanvilio.base.framework.delegate.YlTitleBarDelegate;

/**
 * 操作代理工厂
 */
public class DelegateFactory implements IFrameworkDelegate {
    /**
     * Optional override that every getter forwards to; while null the factory builds its own
     * default delegates.
     */
    private IFrameworkDelegate mDelegate;//分系统代理类
    private static DelegateFactory mInstance;

    private DelegateFactory() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static final synchronized DelegateFactory getInstance() {
        if (mInstance == null) {
            mInstance = new DelegateFactory();
        }
        return mInstance;
    }

    /**
     * 设置分系统操作代理对象
     *
     * @param delegate
     */
    public void setDelegate(IFrameworkDelegate delegate) {
        // Only affects later getter calls; delegates already returned keep whatever implementation
        // created them.
        mDelegate = delegate;
    }

    @Override
    public YlActivityDelegate getActivityDelegate(YlCompatActivity activity) {
        // The default path creates a fresh delegate on every call and caches nothing per activity,
        // so callers should keep the returned object rather than ask again.
        return mDelegate != null ? mDelegate.getActivityDelegate(activity) : new YlActivityDelegate(activity);
    }

    @Override
    public YlFragmentDelegate getFragmentDelegate(YlCompatFragment fragment) {
        return mDelegate != null ? mDelegate.getFragmentDelegate(fragment) : new YlFragmentDelegate(fragment);
    }

    @Override
    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarActivity statusBarActivity) {
        return mDelegate != null ? mDelegate.getStatusBarDelegate(statusBarActivity) : new YlStatusBarDelegate(statusBarActivity);
    }

    @Override
    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarFragment statusBarFragment) {
        return mDelegate != null ? mDelegate.getStatusBarDelegate(statusBarFragment) : new YlStatusBarDelegate(statusBarFragment);
    }

    @Override
    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarActivity activity) {
        return mDelegate != null ? mDelegate.getTitleBarDelegate(activity) : new YlTitleBarDelegate(activity);
    }

    @Override
    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarFragment fragment) {
        return mDelegate != null ? mDelegate.getTitleBarDelegate(fragment) : new YlTitleBarDelegate(fragment);
    }
}
