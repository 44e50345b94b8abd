package com.lanvilio.module.common.utils;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Meeting numbers are shown in blocks of 3, 4, 4 ... digits, e.g. "12345678901" as
 * "123 4567 8901".
 */
public class PhoneUtil {
    private static final char BLANK = ' ';

    /**
     * Removes any blanks in the number, then puts one after the 3rd, 7th, 11th ... character.
     */
    public static String getFormatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c == BLANK) {
                continue;
            }
            if (count == 3 || (count > 3 && (count - 3) % 4 == 0)) {
                result.append(BLANK);
            }
            result.append(c);
            count++;
        }
        return result.toString();
    }

    /**
     * Called from onTextChanged of the number field: puts the blanks of getFormatNumber back into
     * the text and keeps the cursor after the same character it followed.
     */
    public static void setMeetingNumberBlank(EditText editText, CharSequence s, int start, int before, int count) {
        if (editText == null || s == null) {
            return;
        }
        String text = s.toString();
        String formatted = getFormatNumber(text);
        if (formatted.equals(text)) {
            return;
        }
        // The characters (blanks not counted) in front of the cursor, which sits after the change.
        int cursor = Math.min(start + count, text.length());
        int charsBefore = 0;
        for (int i = 0; i < cursor; i++) {
            if (text.charAt(i) != BLANK) {
                charsBefore++;
            }
        }
        int selection = 0;
        while (selection < formatted.length() && charsBefore > 0) {
            if (formatted.charAt(selection) != BLANK) {
                charsBefore--;
            }
            selection++;
        }
        editText.setText(formatted);
        editText.setSelection(selection);
    }
}
