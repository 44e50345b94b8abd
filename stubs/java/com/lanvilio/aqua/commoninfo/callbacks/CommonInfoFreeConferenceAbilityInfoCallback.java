package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.FreeConferenceAbilityInfo;

/**
 * Stand-in for the native core's CommonInfoFreeConferenceAbilityInfoCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoFreeConferenceAbilityInfoCallback {

    public void onCommonInfoFreeConferenceAbilityInfoCallback(int bizCode, String message, FreeConferenceAbilityInfo data) {
    }
}
