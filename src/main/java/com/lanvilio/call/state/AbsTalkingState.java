/*
 * Shared base for in-call states that switches a list of bars between two layouts: overlay bars
 * show while the other bars hide, and the reverse. When auto-hide is enabled, showing the overlay
 * through toggleOverlay arms a timer that hides it again unless a popup window is open.
 */
package com.lanvilio.call.state;

import com.lanvilio.call.bar.IBar;
import com.lanvilio.call.pop.BackStackManager;
import com.lanvilio.call.utils.AutoHideHelper;
import com.lanvilio.ylservice.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsTalkingState extends AbsState {
    protected List<IBar> mBarList = new ArrayList<>();
    protected boolean mShowingOverlay;
    /**
     * Read from settings once, when the state object is created; with it off, hideOverlay does
     * nothing, so a shown overlay stays up and toggleOverlay cannot hide it.
     */
    protected boolean mAutoHideOverlay = ServiceManager.getSettingsService().isAutoHideContrlBar();

    private AutoHideHelper mAutoHideHelper = new AutoHideHelper() {
        @Override
        public void performHide() {
            // The overlay stays visible while any popup is open, so a dialog opened from a bar
            // keeps its controls.
            if (BackStackManager.getInstance().hasPopWinShowing()) {
                return;
            }
            AbsTalkingState.this.hideOverlay();
        }
    };

    public void hideOverlay() {
        if (!mAutoHideOverlay) {
            return;
        }

        mShowingOverlay = false;

        // Null entries in mBarList are skipped in both directions.
        for (IBar bar : mBarList) {
            if (bar == null) {
                continue;
            }
            if (bar.isOverLayer()) {
                bar.hide();
            } else {
                bar.show();
            }
        }
    }

    public void showOverlay() {
        mShowingOverlay = true;
        for (IBar bar : mBarList) {
            if (bar == null) {
                continue;
            }
            if (bar.isOverLayer()) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    protected void toggleOverlay() {
        if (mShowingOverlay) {
            hideOverlay();
        } else {
            showOverlay();
            // The timer is armed only when the overlay is being shown, not on hide.
            scheduleOverLayAutoHide();
        }
    }

    public void scheduleOverLayAutoHide() {
        if (mAutoHideOverlay && mShowingOverlay) {
            mAutoHideHelper.scheduleMenuAutoHide();
        }
    }

    protected void cancelOverLayAutoHide() {
        mAutoHideHelper.cancelMenuAutoHide();
    }
}
