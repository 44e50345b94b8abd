package com.lanvilio.base.framework.delegate;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.framework.YlStatusBarFragment;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.framework.YlTitleBarFragment;

/**
 * Makes the delegates that the framework's activities and fragments hand their work to.
 */
public interface IFrameworkDelegate {
    YlActivityDelegate getActivityDelegate(YlCompatActivity activity);

    YlFragmentDelegate getFragmentDelegate(YlCompatFragment fragment);

    YlStatusBarDelegate getStatusBarDelegate(YlStatusBarActivity statusBarActivity);

    YlStatusBarDelegate getStatusBarDelegate(YlStatusBarFragment statusBarFragment);

    YlTitleBarDelegate getTitleBarDelegate(YlTitleBarActivity activity);

    YlTitleBarDelegate getTitleBarDelegate(YlTitleBarFragment fragment);
}
