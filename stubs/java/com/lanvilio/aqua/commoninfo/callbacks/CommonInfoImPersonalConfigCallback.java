package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.ImPersonalConfig;

/**
 * Stand-in for the native core's CommonInfoImPersonalConfigCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoImPersonalConfigCallback {

    public void onCommonInfoImPersonalConfigCallback(int bizCode, String message, ImPersonalConfig data) {
    }
}
