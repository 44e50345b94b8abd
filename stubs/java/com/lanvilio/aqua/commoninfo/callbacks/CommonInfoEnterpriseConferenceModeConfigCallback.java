package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.EnterpriseConferenceModeConfig;

/**
 * Stand-in for the native core's CommonInfoEnterpriseConferenceModeConfigCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoEnterpriseConferenceModeConfigCallback {

    public void onCommonInfoEnterpriseConferenceModeConfigCallback(int bizCode, String message, EnterpriseConferenceModeConfig data) {
    }
}
