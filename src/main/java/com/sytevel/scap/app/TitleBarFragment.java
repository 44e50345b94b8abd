package com.sytevel.scap.app;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A tab fragment that may take over the status bar while it is shown.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).supportActionBar(true).init();
        }
    }

    public boolean isStatusBarEnabled() {
        return false;
    }
}
