package com.lanvilio.ylservice.account.listener;

/**
 * An IAccountConfigListener that ignores every event, to override the ones wanted.
 */
public class AccountConfigListener implements IAccountConfigListener {
    @Override
    public void onEnableConferenceModeChange(boolean enable) {
    }

    @Override
    public void onEnterpriseConfigChange() {
    }

    @Override
    public void onImConfigChange(boolean enable) {
    }
}
