/*
 * Base activity: its layout setup applies an immersive status bar that is built once and kept, it
 * offers short toasts, and it answers its own HTTP listener, where success does nothing and
 * failure shows the exception's message.
 */
package com.sytevel.scap.app;

import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;

/**
 * The app's base activity: immersive status bar, toasts, and the default handling of its
 * requests (a failure is shown as a toast).
 */
public abstract class AppActivity extends BaseActivity implements OnHttpListener<Object> {

    private ImmersionBar mImmersionBar;

    @Override
    protected void initLayout() {
        super.initLayout();
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        // Built lazily and kept, so later callers adjust the same instance that initLayout
        // applied.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).fitsSystemWindows(true).supportActionBar(true);
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        toast(String.valueOf(e.getMessage()));
    }
}
