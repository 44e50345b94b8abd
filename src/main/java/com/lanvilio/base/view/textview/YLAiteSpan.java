/*
 * Draws a mention's user name, with a trailing space, in place of the characters it covers, and
 * reports clicks with the user id and name. PATTERN matches the mention markup: group 1 is the id
 * and group 2 is the name. getSize and draw both lay out the name with StaticLayout at a width of
 * at most 650 px, so long names wrap, and the reported size matches what is drawn.
 */
package com.lanvilio.base.view.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import java.util.regex.Pattern;

public class YLAiteSpan extends ReplacementSpan implements YLClickableSpanInterface {
    private String mUserName;
    private AiteSpanListener mSpanClickListener;
    private int mColor;
    private int mLength;

    private String mUserId;

    public interface AiteSpanListener {

        void onClickAite(String userId, String userName);

    }

    public static final Pattern PATTERN = Pattern.compile("<@ href=\"([^<>]*)\">([^<>]*)</@>");

    public String getUserId() {
        return mUserId;
    }

    public YLAiteSpan(String userId, String userName, int color, int length, AiteSpanListener listener) {
        mUserId = userId;
        // A non-empty name gets a trailing space; a null or empty name is kept as is, and the span
        // then measures and draws nothing.
        mUserName = !TextUtils.isEmpty(userName) ? userName + " " : userName;//添加空格
        mColor = color;
        mLength = length;
        mSpanClickListener = listener;
    }

    /**
     * Width is the measured name capped at 650 px; for example, an 800 px name lays out at 650 and
     * wraps. Setting ascent to minus the layout height and descent to 0 makes the line tall enough
     * for every wrapped line above the baseline.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (TextUtils.isEmpty(mUserName)) {
            return 0;
        }
        int width = (int) paint.measureText(mUserName, 0, mUserName.length());
        TextPaint textPaint = (TextPaint) paint;
        StaticLayout staticLayout = new StaticLayout(mUserName, textPaint,
                Math.min(width, 650), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        width = staticLayout.getWidth();
        int height = staticLayout.getHeight();
        if (fm != null) {
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return width;
    }

    /**
     * Subtracts the stored name including its space; for example, mLength 10 and name "Ann " give
     * 6.
     */
    public int getLength() {
        if (!TextUtils.isEmpty(mUserName)) {
            return mLength - mUserName.length();
        }
        return mLength;
    }

    /**
     * A color of 0 keeps the paint's color. The layout is translated so its bottom meets the line
     * bottom, matching getSize's metrics. The paint color is restored because the caller reuses
     * the paint.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mUserName)) {
            return;
        }
        int save = canvas.save();
        int defaultColor = paint.getColor();
        if (mColor != 0) {
            paint.setColor(mColor);
        }
        TextPaint textPaint = (TextPaint) paint;
        StaticLayout staticLayout = new StaticLayout(mUserName, textPaint, Math.min((int) paint.measureText(mUserName, 0, mUserName.length()), 650), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.translate(x, bottom - staticLayout.getHeight());
        staticLayout.draw(canvas);
        paint.setColor(defaultColor);
        canvas.restoreToCount(save);

    }


    @Override
    public void onClick(View widget) {
        if (mSpanClickListener != null) {
            mSpanClickListener.onClickAite(mUserId, mUserName);
        }
    }
}
