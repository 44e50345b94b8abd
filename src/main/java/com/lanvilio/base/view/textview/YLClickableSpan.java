package com.lanvilio.base.view.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in its colour (0 keeps the text's colour) without underline.
 */
public class YLClickableSpan extends ClickableSpan {
    private final int mColor;

    public YLClickableSpan(int color) {
        mColor = color;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (mColor != 0) {
            ds.setColor(mColor);
        }
        ds.setUnderlineText(false);
    }
}
