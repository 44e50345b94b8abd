package com.lanvilio.sdk.base.call;

import com.lanvilio.sdk.api.IPhoneController;

/**
 * Point-to-point calls. {@code LanvilioSdk.initSdk} calls initialize once native init has finished.
 */
public interface IPhoenService {

    void initialize();

    /**
     * Null until initialize has run.
     */
    IPhoneController getPhoneController();
}
