/*
 * Clickable, optionally coloured span for a detected phone number, together with the pattern
 * setText uses to find numbers in text.
 */
package com.lanvilio.base.view.textview;

import android.text.TextPaint;
import android.view.View;

import java.util.regex.Pattern;

public class YLPhoneSpan extends YLClickableSpan {
    // 号码前后的字符不能是数字、'-' 或 '+'
    public static final Pattern PATTERN = Pattern.compile(
            "((?<=^|[^\\d-\\+])((\\+?\\d{2,6}([- ]\\d{2})?([- ]\\d{3,8}){1,3})|((\\+?\\d{2,4}[- ]?)\\d{3}[- ]?\\d{4}[- ]?\\d{1,4})|(\\+?\\d{3,4}[ -]?(\\d{2}[ -]?){0,1}(\\d{3,4}[ -]?){2,3})|(\\+?\\d{7,16}))(?=$|[^\\d-\\+]))");

    private int mColor;
    private String mNumber;
    private OnPhoneSpanListener mSpanClickListener;

    public YLPhoneSpan(String number, int color, OnPhoneSpanListener l) {
        super(color);
        this.mColor = color;
        this.mNumber = number;
        this.mSpanClickListener = l;
    }

    public interface OnPhoneSpanListener {
        void onClickPhoneNumber(String number);
    }

    @Override
    public void onClick(View widget) {
        // Without a listener a click does nothing. The number is passed exactly as matched, spaces
        // or dashes included.
        if (mSpanClickListener != null) {
            mSpanClickListener.onClickPhoneNumber(mNumber);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A zero colour keeps the paint's current colour. In both branches the number is drawn
        // without underline.
        if (mColor != 0) {
            ds.setColor(mColor);
            ds.setUnderlineText(false);
        } else {
            ds.setUnderlineText(false);
        }
    }
}
