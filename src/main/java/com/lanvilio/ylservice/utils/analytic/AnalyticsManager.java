package com.lanvilio.ylservice.utils.analytic;

import android.content.Context;

import com.lanvilio.base.debug.YLog;

import java.util.Map;

/**
 * Usage events ("buried points") of the meeting screens. No analytics service is linked into this
 * build, so each event is written to the log under this tag.
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";

    public static void uploadBuriedPointEvent(String eventName, String category, Map<String, String> properties) {
        YLog.i(TAG, "event " + eventName + " [" + category + "] " + (properties == null ? "{}" : properties));
    }

    public static void onEvent(Context context, String eventId) {
        YLog.i(TAG, "event " + eventId);
    }
}
