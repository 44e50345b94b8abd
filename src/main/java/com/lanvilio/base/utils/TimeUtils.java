package com.lanvilio.base.utils;

import android.content.res.Resources;

import com.lanvilio.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** The time (milliseconds since the epoch) in the given SimpleDateFormat pattern. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A message time to the minute: "HH:mm" today, "Yesterday HH:mm", "MM-dd HH:mm" earlier this
     * year and "yyyy-MM-dd HH:mm" before that.
     */
    public static String getFormatTimeForMinuteStr(long timeMillis, Resources resources) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        String hourMinute = format(timeMillis, "HH:mm");
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return format(timeMillis, "yyyy-MM-dd HH:mm");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hourMinute;
        }
        if (days == 1) {
            return resources.getString(R.string.bs_yesterday) + " " + hourMinute;
        }
        return format(timeMillis, "MM-dd HH:mm");
    }
}
