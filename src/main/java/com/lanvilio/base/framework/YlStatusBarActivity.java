package com.lanvilio.base.framework;

import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.base.DelegateFactory;
import com.lanvilio.base.framework.delegate.YlStatusBarDelegate;

/**
 * An activity whose content view is a vertical column: the status bar's space first, then the
 * layout given to setContentView.
 */
public class YlStatusBarActivity extends YlCompatActivity {
    private YlStatusBarDelegate mStatusBarDelegate;
    private ViewGroup mRootView;

    public YlStatusBarDelegate getStatusBarDelegate() {
        if (mStatusBarDelegate == null) {
            mStatusBarDelegate = DelegateFactory.getInstance().getStatusBarDelegate(this);
        }
        return mStatusBarDelegate;
    }

    /** The column that holds the status bar's space and the content. */
    protected ViewGroup getRootView() {
        return mRootView;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        mRootView = getStatusBarDelegate().wrapContentView(view);
        super.setContentView(mRootView);
    }
}
