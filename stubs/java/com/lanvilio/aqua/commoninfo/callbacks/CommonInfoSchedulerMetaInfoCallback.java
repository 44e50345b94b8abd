package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.SchedulerMetaInfo;

/**
 * Stand-in for the native core's CommonInfoSchedulerMetaInfoCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoSchedulerMetaInfoCallback {

    public void onCommonInfoSchedulerMetaInfoCallback(int bizCode, String message, SchedulerMetaInfo data) {
    }
}
