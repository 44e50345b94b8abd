/*
 * Draws a fixed string in place of the characters it covers, sized to that string's width;
 * YLEmojiSpan uses it for emoji tags it cannot show as images.
 */
package com.lanvilio.module.common.view.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

public class YLIllegalEmojiSpan extends ReplacementSpan {
    private String mText;
    private int length;

    public YLIllegalEmojiSpan(String text, int length){
        this.mText = text;
        this.length = length;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        if (!TextUtils.isEmpty(mText)) {
            return (int) paint.measureText(mText, 0, mText.length());
        }
        return 0;
    }

    /**
     * Covered characters minus the shown string's length, e.g. a 20-character tag shown as [smile]
     * gives 20 - 7 = 13.
     */
    public int getLength(){
        if (!TextUtils.isEmpty(mText)) {
            return length - mText.length();
        }
        return length;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     Paint paint) {

        if (!TextUtils.isEmpty(mText)) {
            canvas.save();
            // Shifts the baseline so the text's descent rests on the line bottom.
            int transY = (bottom - y - paint.getFontMetricsInt().descent);
            canvas.translate(0, transY);
            canvas.drawText(mText, 0, mText.length(), x, y, paint);
            canvas.restore();
        }
    }
}
