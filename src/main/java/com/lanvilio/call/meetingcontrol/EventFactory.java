/*
 * Holds one process-wide click event class chosen through setEvent, and builds a fresh instance of
 * it through its no-argument constructor on each getEvent call. If no class is set, or reflection
 * fails with an access or instantiation error, getEvent logs the error and falls back to a plain
 * DefaultClickEvent.
 */
package com.lanvilio.call.meetingcontrol;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.call.meetingcontrol.dialog.DefaultClickEvent;

public class EventFactory {

    private static final String TAG = "EventFactory";
    /**
     * Static, so the choice applies to every later getEvent call until setEvent replaces it.
     */
    private static Class<? extends DefaultClickEvent> mClazz;

    public static void setEvent(Class<? extends DefaultClickEvent> clazz) {
        mClazz = clazz;
    }

    public static DefaultClickEvent getEvent() {
        YLog.i(TAG, "getEvent: mClazz=" + mClazz);
        if (mClazz != null) {
            try {
                return mClazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                YLog.e(TAG, "getEvent: IllegalAccessException=" + StringUtils.getStackTraceDetail(e));
            } catch (InstantiationException e) {
                e.printStackTrace();
                YLog.e(TAG, "getEvent: IllegalAccessException=" + StringUtils.getStackTraceDetail(e));
            }
        }
        return new DefaultClickEvent();
    }
}
