/*
 * Formats and parses timestamps for display. The getInternational* factories choose a date pattern
 * from the language that DeviceUtils.getLanguage() reports, and most display methods build on
 * them. The class also rounds durations to five-minute steps, steps forward to the next quarter
 * hour, and builds relative labels such as today, tomorrow, yesterday or a weekday. It converts
 * UTC strings to local time and loads localized month and weekday names as well. Formatters are
 * created on each call and use the default time zone, except in utc2Local. The parse helpers
 * return 0 when parsing fails.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.utils.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static final String PATTERN_Y_M_D = "yyyy/MM/dd";//2018/05/16
    //EEE：星期四
    // d：16
    // MMM：05月
    public static final String PATTERN_E_D_M_Y = "EEE d MMM yyyy";//星期四 16 05月 2018
    public static final String PATTERN_D_M_Y = "dd/MM/yyyy";//16/05/2018
    public static final String PATTERN_E_M_D_Y = "EEE, MMM d, yyyy";//星期一, 八月 1, 2016
    public static final String PATTERN_M_D_Y = "MMM d, yyyy";//八月 1, 2016
    public static final String PATTERN_M_D_Y_H_M = "MMM d, yyyy HH:mm";
    public static final String PATTERN_D_M_Y_H_M = "dd/MM/yyyy HH:mm";
    public static final String PATTERN_Y_M_D_H_M = "yyyy/MM/dd HH:mm";
    public static final String PATTERN_M_D_H_M = "MM/dd HH:mm";
    public static final String PATTERN_D_M_H_M = "dd/MM HH:mm";
    public static final String PATTERN_ENGLISH_M_D_H_M = "MM/dd HH:mm";
    public static final String PATTERN_Y_M_D_E = "yyyy/MM/dd EEE";
    //一天的时间戳
    public static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Reads the hour and minute in the default time zone and zero-pads them with formatStr, so 9
     * hours and 5 minutes gives "09:05".
     */
    public static String getHourAndMinute(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return formatStr(hour) + ":" + formatStr(minute);
    }

    /**
     * The current year and day of year are captured before setTimeInMillis overwrites the same
     * Calendar with the target time.
     */
    public static String getTimeTodayTomorrow(Context mContext, long time) {
        SimpleDateFormat ft = getInternationalYMDHM();
        Calendar calendar = Calendar.getInstance();
        int yearC = calendar.get(Calendar.YEAR);
        int dayOfYearC = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        String strTime = ft.format(calendar.getTime());
        if (yearC == year && dayOfYearC == dayOfYear) {
            // All three patterns returned by getInternationalYMDHM end in "HH:mm", so the last
            // five characters are the clock time. For example, "2018/05/16 09:30" becomes the
            // today string followed by " 09:30".
            return mContext.getString(R.string.today) + " " + strTime.substring(strTime.length() - 5);
        } else if (yearC == year && (dayOfYear - dayOfYearC) == 1) {
            return mContext.getString(R.string.tomorrow) + " " + strTime.substring(strTime.length() - 5);
        }
        return strTime;
    }

    /**
     * Hours are appended only when greater than zero, and minutes whenever they are non-zero. Each
     * minutes part starts with a space, so 0 hours and 30 minutes gives " 30" plus the minute
     * unit, and 2 hours and 5 minutes gives "2" + hour unit + " 5" + minute unit.
     */
    public static String getBetweenTimeStr(Context mContext, int betweenHours, int betweenMinutes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (betweenHours > 0) {
            stringBuilder.append(betweenHours);
            String hourStr = mContext.getString(R.string.hour);
            // For a value of exactly 1 with language "en", every "s" is removed from the unit
            // string to make it singular.
            stringBuilder.append(betweenHours == 1
                    && DeviceUtils.getLanguage().equals("en") ? hourStr.replace("s", "") : hourStr);
        }
        if (betweenMinutes != 0) {
            stringBuilder.append(" ").append(betweenMinutes);
            String minutesStr = mContext.getString(R.string.minute);
            stringBuilder.append(betweenMinutes == 1
                    && DeviceUtils.getLanguage().equals("en") ? minutesStr.replace("s", "") : minutesStr);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns 23:59 local time on the calendar day after the given time. It formats time + 24h
     * with the date-only pattern, appends " 23:59", and parses the result with the date-time
     * pattern. The two factories branch on the same languages, so the joined text matches the
     * date-time pattern. If parsing fails, time + 24h is returned unchanged.
     */
    public static long getTimeNextDay(long time) {
        SimpleDateFormat simpleDateFormatHM = getInternationalYMDHM();
        SimpleDateFormat simpleDateFormatYMD = getInternationalYMD();
        long time1 = time + 24 * 60 * 60 * 1000L;
        try {
            time1 = simpleDateFormatHM.parse(simpleDateFormatYMD.format(new Date(time1)) + " 23:59").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;
    }

    public static String getDate(long time) {
        SimpleDateFormat sdf = getInternationalYMD();
        return sdf.format(new Date(time));
    }

    public static String getMonthDayHourMin(long time) {
        SimpleDateFormat sdf = getInternationalMDHM();
        return sdf.format(new Date(time));
    }

    /**
     * Uses the fixed "yyyy-MM-dd" form whatever the device language.
     */
    public static String getDateServer(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    public static String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The fixed pattern has exactly one space, so split[1] is the "HH:mm" part.
        String[] split = sdf.format(new Date(time)).split(" ");
        return split[1];
    }

    /**
     * Expects "yyyy/MM/dd HH:mm". Any exception, including a null or malformed string, is caught
     * and gives 0.
     */
    public static long getLongTime(String time) {
        long longTimeS = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            longTimeS = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longTimeS;
    }

    public static long getLongTimeByDate(String time) {
        long longTimeS = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            longTimeS = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longTimeS;
    }

    public static String getDateTime(long time) {
        SimpleDateFormat sdf = getInternationalYMDHM();
        return sdf.format(new Date(time));
    }

    public static String getDateWeek(long time) {
        SimpleDateFormat sdf = getInternationalYMDE();
        return sdf.format(new Date(time));
    }

    /**
     * 获得下一个15分钟整点时间
     */
    public static long getNext5MinutesDateTime(long time){
        Date d = new Date(time);
        SimpleDateFormat sdf = getInternationalYMDHM();
        String[] split = sdf.format(d).split(":");
        int minutes = Integer.valueOf(split[1]);
        if (minutes % 15 == 0){
            time = time + 15 * 60 * 1000;
        }
        while (minutes % 15 != 0) {
            time = time + 60 * 1000;
            String str = sdf.format(new Date(time));
            String[] split2 = str.split(":");
            minutes = Integer.valueOf(split2[1]);
        }
        return time;
    }


    public static Integer getBetweenMinutes(long startTime, long endTime) {
        // Whole minutes are found by truncating division. Rounding is partial: a remainder of 4
        // rounds up and a remainder of 1 rounds down, while 2 and 3 stay as they are. For example,
        // 14 becomes 15, 11 becomes 10 and 12 stays 12. A zero or negative span returns 0.
        Integer minutes = (int) ((endTime - startTime) / (1000 * 60));

        int next = minutes % 5;
        int page = minutes / 5;

        if (minutes <= 0) {
            return 0;
        }

        if (next == 0) {
            return minutes;
        } else {
            if (next == 4) {
                minutes = (page + 1) * 5;
            } else if (next == 1) {
                minutes = page * 5;
            }
        }
        return minutes;
    }

    /**
     * Uses the same rounding as getBetweenMinutes, then returns only the minutes past a whole
     * hour: 74 rounds to 75 and gives 15, and 59 rounds to 60 and gives 0.
     */
    public static Integer getBetweenMinutesOneHour(long startTime, long endTime) {
        Integer minutes = (int) ((endTime - startTime) / (1000 * 60));

        int next = minutes % 5;
        int page = minutes / 5;

        if (minutes <= 0) {
            return 0;
        }

        if (next == 0) {
        } else {
            if (next == 4) {
                minutes = (page + 1) * 5;
            } else if (next == 1) {
                minutes = page * 5;
            }
        }
        if (minutes >= 60) {
            return minutes % 60;
        } else {
            return minutes;
        }
    }


    public static String getFormatTimeForDayStr2(long time, Resources resources, String suffix, boolean todayStyle) {
        long currentTime = new Date().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int month = calendar.get(Calendar.MONTH) + 1;
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTime);

        // For today, the todayStyle resource or "%02d:%02d" is used as a format string with the
        // hour and minute, so 9:05 gives "09:05" in the plain style.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            String today;
            if (todayStyle) {
                today = resources.getString(com.lanvilio.base.R.string.today);
            } else {
                today = "%02d:%02d";
            }
            return String.format(Locale.getDefault(), today, hourOfDay, minute);
        } else if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == (currentCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
            return String.format("%s", resources.getString(com.lanvilio.base.R.string.yesterday));
        }

        // Reached for dates in the same year and month as now whose day of year is within the six
        // days before today. Matching days after today in the same month also pass this test.
        // Everything else falls through to getDate.
        if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && (month == (currentCalendar.get(Calendar.MONTH) + 1))
                && calendar.get(Calendar.DAY_OF_YEAR) > (currentCalendar.get(Calendar.DAY_OF_YEAR) - 7)) {
            String value = "";

            // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    value = resources.getString(com.lanvilio.base.R.string.sunday);
                    break;
                case 2:
                    value = resources.getString(com.lanvilio.base.R.string.monday);
                    break;
                case 3:
                    value = resources.getString(com.lanvilio.base.R.string.tuesday);
                    break;
                case 4:
                    value = resources.getString(com.lanvilio.base.R.string.wednesday);
                    break;
                case 5:
                    value = resources.getString(com.lanvilio.base.R.string.thursday);
                    break;
                case 6:
                    value = resources.getString(com.lanvilio.base.R.string.friday);
                    break;
                case 7:
                    value = resources.getString(com.lanvilio.base.R.string.saturday);
                    break;
            }

            return String.format("%s", value);
        }

        return getDate(time);
    }

    /**
     * Languages zh_CN, zh_TW and ja get year-first dates. Languages fr, es, nl and pt get
     * day-first dates, and every other language gets an abbreviated month name first. Without an
     * explicit Locale, SimpleDateFormat takes month and weekday names from the default locale. A
     * new instance is returned on each call.
     */
    public static SimpleDateFormat getInternationalYMDHM() {
        SimpleDateFormat sdf = null;
        String language = DeviceUtils.getLanguage();
        if ("zh_CN".equals(language)
                || "zh_TW".equals(language)
                || "ja".equals(language)) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else if ("fr".equals(language)
                || "es".equals(language)
                || "nl".equals(language)
                || "pt".equals(language)) {
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        } else {
            sdf = new SimpleDateFormat("MMM d, yyyy HH:mm");
        }
        return sdf;
    }

    /**
     * Uses the same language groups as getInternationalYMDHM, with a weekday name in place of the
     * time.
     */
    public static SimpleDateFormat getInternationalYMDE() {
        SimpleDateFormat sdf = null;
        String language = DeviceUtils.getLanguage();
        if ("zh_CN".equals(language)
                || "zh_TW".equals(language)
                || "ja".equals(language)) {
            sdf = new SimpleDateFormat("yyyy/MM/dd EEE");
        } else if ("fr".equals(language)
                || "es".equals(language)
                || "nl".equals(language)
                || "pt".equals(language)) {
            sdf = new SimpleDateFormat("EEE d MMM yyyy");
        } else {
            sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
        }
        return sdf;
    }

    public static SimpleDateFormat getInternationalYMD() {
        SimpleDateFormat sdf = null;
        String language = DeviceUtils.getLanguage();
        if ("zh_CN".equals(language)
                || "zh_TW".equals(language)
                || "ja".equals(language)) {
            sdf = new SimpleDateFormat("yyyy/MM/dd");
        } else if ("fr".equals(language)
                || "es".equals(language)
                || "nl".equals(language)
                || "pt".equals(language)) {
            sdf = new SimpleDateFormat("dd/MM/yyyy");
        } else {
            sdf = new SimpleDateFormat("MMM d, yyyy");
        }
        return sdf;
    }

    /**
     * The year-first and default branches both produce "MM/dd HH:mm", and only the day-first
     * languages differ.
     */
    public static SimpleDateFormat getInternationalMDHM() {
        SimpleDateFormat sdf = null;
        String language = DeviceUtils.getLanguage();
        if ("zh_CN".equals(language)
                || "zh_TW".equals(language)
                || "ja".equals(language)) {
            sdf = new SimpleDateFormat("MM/dd HH:mm");
        } else if ("fr".equals(language)
                || "es".equals(language)
                || "nl".equals(language)
                || "pt".equals(language)) {
            sdf = new SimpleDateFormat("dd/MM HH:mm");
        } else {
            sdf = new SimpleDateFormat("MM/dd HH:mm");
        }
        return sdf;
    }

    /**
     * Prefixes "0" to values below 10, so 7 gives "07" and 12 gives "12".
     */
    public static String formatStr(long time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" in the default time zone. Any failure gives 0.
     */
    public static long getLongTimev2(String time) {
        long longTimeS = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            longTimeS = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longTimeS;
    }


    /**
     * UTC时间转本地时间
     */
    public static String utc2Local(String str) {
        // Parses the text as UTC and formats the same instant in the default zone with the same
        // pattern. For example, "… 12:00:00" UTC comes out as "… 20:00:00" on a device at UTC+8. A
        // ParseException returns the input unchanged.
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return str;
        }
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormater.setTimeZone(TimeZone.getDefault());
        return localFormater.format(gpsUTCDate.getTime());
    }




    /**
     * Both bounds are exclusive. A string that cannot be parsed becomes 0, so a bad start accepts
     * any time before end, and a bad end always gives false.
     */
    public static boolean isOnTime( String startTime,  String endTime){
        long start = getLongTimev2(startTime);
        long end = getLongTimev2(endTime);
        long nowTime = System.currentTimeMillis();
        if(nowTime > start && nowTime < end ){
            return true;
        }else{
            return false;
        }

    }


    /**
     * The names run January to December, so index i matches Calendar.MONTH value i.
     */
    public static String[] getMonthArray() {
        String[] monthArray = {AppWrapper.getApp().getString(R.string.com_month_Jan),
                AppWrapper.getApp().getString(R.string.com_month_Feb),
                AppWrapper.getApp().getString(R.string.com_month_Mar),
                AppWrapper.getApp().getString(R.string.com_month_Apr),
                AppWrapper.getApp().getString(R.string.com_month_May),
                AppWrapper.getApp().getString(R.string.com_month_Jun),
                AppWrapper.getApp().getString(R.string.com_month_Jul),
                AppWrapper.getApp().getString(R.string.com_month_Aug),
                AppWrapper.getApp().getString(R.string.com_month_Sep),
                AppWrapper.getApp().getString(R.string.com_month_Oct),
                AppWrapper.getApp().getString(R.string.com_month_Nov),
                AppWrapper.getApp().getString(R.string.com_month_Dec)};
        return monthArray;
    }

    /**
     * The names start with Sunday, so the index for a date is its Calendar.DAY_OF_WEEK minus 1.
     */
    public static String[] getWeekArray() {
        String[] weekArray = {AppWrapper.getApp().getString(R.string.com_week_Sun),
                AppWrapper.getApp().getString(R.string.com_week_Mon),
                AppWrapper.getApp().getString(R.string.com_week_Tue),
                AppWrapper.getApp().getString(R.string.com_week_Wed),
                AppWrapper.getApp().getString(R.string.com_week_Thu),
                AppWrapper.getApp().getString(R.string.com_week_Fri),
                AppWrapper.getApp().getString(R.string.com_week_Sat)};
        return weekArray;
    }
}
