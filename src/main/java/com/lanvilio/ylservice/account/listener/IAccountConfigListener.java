package com.lanvilio.ylservice.account.listener;

/**
 * Changes of the account's configuration: conference modes, the enterprise configuration and IM.
 */
public interface IAccountConfigListener extends IBaseAccountListener {
    void onEnableConferenceModeChange(boolean enable);

    void onEnterpriseConfigChange();

    void onImConfigChange(boolean enable);
}
