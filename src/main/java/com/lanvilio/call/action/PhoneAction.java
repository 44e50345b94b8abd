package com.lanvilio.call.action;

import com.lanvilio.base.callback.CallBack;

/**
 * Actions on the active phone call; their callbacks are tied to the releasable of the screen that
 * made the action.
 */
public class PhoneAction extends BaseAction {
    private final CallBack.Releasable mScreenReleasable;

    public PhoneAction(CallBack.Releasable releasable) {
        mScreenReleasable = releasable;
    }
}
