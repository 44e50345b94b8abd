package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.PersonalConferenceConfig;

/**
 * Stand-in for the native core's CommonInfoPersonalConferenceConfigCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoPersonalConferenceConfigCallback {

    public void onCommonInfoPersonalConferenceConfigCallback(int bizCode, String message, PersonalConferenceConfig data) {
    }
}
