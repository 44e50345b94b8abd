/*
 * A clickable span for a phone number that reports taps to a YLSpanClickListener and shows the
 * text without underline.
 */
package com.lanvilio.module.common.view.richtext;

import android.text.TextPaint;
import android.view.View;

import java.util.regex.Pattern;

public class YLPhoneSpan extends YLClickableSpan {
    /**
     * The lookbehind and lookahead reject numbers touching a digit, - or +; the alternatives cover
     * numbers grouped by - or space and plain runs of 7 to 16 digits.
     */
    public static final Pattern PATTERN = Pattern.compile("((?<=^|[^\\d-\\+])((\\+?\\d{2,6}([- ]\\d{2})?([- ]\\d{3,8}){1,3})|((\\+?\\d{2,4}[- ]?)\\d{3}[- ]?\\d{4}[- ]?\\d{1,4})|(\\+?\\d{3,4}[ -]?(\\d{2}[ -]?){0,1}(\\d{3,4}[ -]?){2,3})|(\\+?\\d{7,16}))(?=$|[^\\d-\\+]))");

    private int mColor;
    private String mNumber;
    private YLSpanClickListener mSpanClickListener;

    public YLPhoneSpan(String number, int color, YLSpanClickListener listener) {

        super(color);
        mColor = color;
        mNumber = number;
        mSpanClickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener a tap does nothing.
        if(mSpanClickListener != null) {
            mSpanClickListener.onClickPhoneNumber(mNumber);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // Color 0 leaves the paint color as it is; the underline is removed either way.
        if (mColor != 0) {
            ds.setColor(mColor);
            ds.setUnderlineText(false);
        } else {
            ds.setUnderlineText(false);
        }
    }
}
