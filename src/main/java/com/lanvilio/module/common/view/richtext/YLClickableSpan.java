/*
 * A ClickableSpan whose click does nothing.
 */
package com.lanvilio.module.common.view.richtext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 作用：修改span的未点击时的颜色，并去掉下划线
 */
public class YLClickableSpan extends ClickableSpan {
    private int mColor;

    public YLClickableSpan(int color) {
        mColor = color;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Color 0 leaves the paint's current color as it is.
        if (mColor != 0) {
            ds.setColor(mColor);
        }
        ds.setUnderlineText(false);
    }
}
