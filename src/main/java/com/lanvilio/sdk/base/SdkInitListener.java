package com.lanvilio.sdk.base;

/**
 * Result of {@code LanvilioSdk.initSdk}.
 */
public interface SdkInitListener {

    void onSuccess();

    void onFailure();
}
