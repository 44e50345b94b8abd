package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.ServiceFeature;

/**
 * Stand-in for the native core's CommonInfoServiceFeatureCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoServiceFeatureCallback {

    public void onCommonInfoServiceFeatureCallback(int bizCode, String message, ServiceFeature data) {
    }
}
