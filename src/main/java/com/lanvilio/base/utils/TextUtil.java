package com.lanvilio.base.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class TextUtil {
    /**
     * Filters that keep an input to maxLength characters and show lengthLimit as a toast when
     * typing goes past it.
     */
    public static InputFilter[] getLengthTipsFilters(final Context context, final int maxLength, final String lengthLimit) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    ToastUtil.toast(context, lengthLimit);
                }
                return result;
            }
        }};
    }
}
