package com.lanvilio.base.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import com.lanvilio.base.debug.YLog;

/**
 * Spells Chinese characters in pinyin (without tones), through the platform's ICU transliterator
 * (Android 7+). Other characters stay as they are; below Android 7 the text is returned unchanged.
 */
public class PinYinUtils {
    private static final String TAG = "PinYinUtils";
    private static Object sTransliterator;

    public static String getPingYin(String text) {
        if (text == null || text.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return text == null ? "" : text;
        }
        if (!hasHan(text)) {
            return text;
        }
        try {
            Transliterator t = (Transliterator) transliterator();
            StringBuilder out = new StringBuilder(text.length() * 2);
            int i = 0;
            while (i < text.length()) {
                int start = i;
                boolean han = isHan(text.codePointAt(i));
                while (i < text.length() && isHan(text.codePointAt(i)) == han) {
                    i += Character.charCount(text.codePointAt(i));
                }
                String part = text.substring(start, i);
                out.append(han ? t.transliterate(part).replace(" ", "") : part);
            }
            return out.toString();
        } catch (RuntimeException e) {
            YLog.e(TAG, "getPingYin", e);
            return text;
        }
    }

    private static synchronized Object transliterator() {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator;
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }

    private static boolean hasHan(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
