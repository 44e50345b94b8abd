package com.lanvilio.base.utils;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Text helpers of the base layer (the service layer has its own StringUtils).
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9][0-9 -]{5,19}$");

    /** The throwable's full stack trace as text. */
    public static String getStackTraceDetail(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.trim()).matches();
    }

    /** The number with thousands separators, e.g. 1234567 gives "1,234,567". */
    public static String getThousandNum(double number) {
        return new DecimalFormat("#,##0.##").format(number);
    }

    /** The text with every whitespace character taken out; null stays null. */
    public static String removeBlankContent(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s", "");
    }
}
