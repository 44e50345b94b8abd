package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.EnterpriseConferenceConfig;

/**
 * Stand-in for the native core's CommonInfoEnterpriseConferenceConfigCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoEnterpriseConferenceConfigCallback {

    public void onCommonInfoEnterpriseConferenceConfigCallback(int bizCode, String message, EnterpriseConferenceConfig data) {
    }
}
