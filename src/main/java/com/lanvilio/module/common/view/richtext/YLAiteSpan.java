/*
 * Draws a mention's display name in place of the markup characters it covers, <@
 * href="id">name</@>. The static setYLAiteSpan parses that markup at a given position, attaches a
 * span over the whole markup and returns how many characters it consumed, so a caller's scan can
 * step past it. getSize and draw both lay the name out in a StaticLayout capped at 650 pixels
 * wide, so long names wrap. The line is made tall enough for that layout, and the text is drawn
 * bottom-aligned.
 */
package com.lanvilio.module.common.view.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.R;

import java.util.regex.Pattern;

/**
 * 自定义at span，继承ReplacementSpan，可以直接设置显示的文字和宽度
 */

public class YLAiteSpan extends ReplacementSpan {

    private static final String TAG = "YLAiteSpan";

    public static final char[] PREFIX = "<@ href=\"".toCharArray();
    public static final char[] MIDFIX = "\">".toCharArray();
    public static final char[] SUFFIX = "</@>".toCharArray();

    public static final String AT_ALL_FLAG = "__all__";
    public static final String AT_ALL = "<@ href=\"" + AT_ALL_FLAG + "\"></@>";

    /**
     * Group 1 is the id and group 2 the name; neither may contain < or >.
     */
    public static final Pattern PATTERN = Pattern.compile("<@ href=\"([^<>]*)\">([^<>]*)</@>");

    private String mUserId;
    private String mUserName;
    private YLSpanClickListener mSpanClickListener;
    private int mLength;
    private int mColor;

    public String getUserId() {
        return mUserId;
    }

    public YLAiteSpan(String userId, String userName, int color, int length, YLSpanClickListener spanClickListener) {
        mUserId = userId;
        // A non-empty name gets a trailing space, which is measured and drawn with the span and
        // trimmed again in onClick.
        if (!TextUtils.isEmpty(userName)) {
            userName += " ";
        }
        mUserName = userName;
        mColor = color;
        mLength = length;
        mSpanClickListener = spanClickListener;
    }

    /*设置span宽度*/
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (!TextUtils.isEmpty(mUserName)) {
            int width = (int) paint.measureText(mUserName, 0, mUserName.length());//文字宽度
            // Example: a name measuring 800 px gets a 650 px layout that wraps onto two lines; the
            // returned width is 650.
            StaticLayout staticLayout = new StaticLayout(mUserName, (TextPaint) paint, Math.min(width, 650), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            int textWidth = staticLayout.getWidth();
            int textHeight = staticLayout.getHeight();//文字行高
            if (fontMetricsInt != null) {
                // Ascent and top become minus the layout height, with descent and bottom 0, so the
                // line is tall enough for every wrapped line.
                fontMetricsInt.ascent = -textHeight;
                fontMetricsInt.descent = 0;

                fontMetricsInt.top = fontMetricsInt.ascent;
                fontMetricsInt.bottom = 0;
            }
            return textWidth;
        }
        return 0;
    }

    public int getLength() {
        if (!TextUtils.isEmpty(mUserName)) {
            // Example: the markup for id 42 and name @Ann is 21 characters, and the stored name
            // "@Ann " has 5, so this returns 16.
            return mLength - mUserName.length();
        }
        return mLength;
    }

    /*画span文字*/
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!TextUtils.isEmpty(mUserName)) {
            int saveCount = canvas.save();
            int oc = paint.getColor();
            // Color 0 keeps the paint's current color; the paint color and canvas state are
            // restored afterwards because the paint is shared with the rest of the line.
            if (mColor != 0) {
                paint.setColor(mColor);
            }
            StaticLayout staticLayout = new StaticLayout(mUserName, (TextPaint) paint, Math.min((int) paint.measureText(mUserName, 0, mUserName.length()), 650), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            int textHeight = staticLayout.getHeight();//文字行高
            canvas.translate(x, bottom - textHeight);// 底部对齐
            staticLayout.draw(canvas);
            paint.setColor(oc);
            canvas.restoreToCount(saveCount);
        }
    }

    public void onClick(View widget) {
        if (mSpanClickListener != null) {
            // Every @ is removed and the trailing space trimmed before the name is passed on.
            mSpanClickListener.onClickAite(mUserId, mUserName.replace("@", "").trim());
        }
    }

    /**
     * Returns iconSpan unchanged when no complete markup starts at startPosition; otherwise it
     * attaches a new span and returns the markup length.
     */
    public static int setYLAiteSpan(int startPosition, int lineEnd, Spannable text, int iconHeight, final int iconSpan, final Context context, final int getTextWidth, int atTextColor, YLSpanClickListener spanClickListener) {

        int span = iconSpan;
        try {
            for (int j = 0; j < PREFIX.length; j++) {
                // The prefix must fit entirely before lineEnd; the midfix and suffix searches
                // below run to the end of the text.
                if (startPosition + j > lineEnd || startPosition + j == lineEnd) {
                    return span;
                }
                char tempChar = text.charAt(startPosition + j);
                if (tempChar != PREFIX[j]) {
                    return span;
                }
            }
            // 检查 MIDFIX
            int middleIndex = findStrIndex(MIDFIX, text, startPosition + PREFIX.length);
            if (middleIndex < 0) {
                return span;

            }
            // 检查 SUFFIX
            int suffixIndex = findStrIndex(SUFFIX, text, middleIndex + MIDFIX.length);
            if (suffixIndex < 0) {
                return span;
            }
            // 取出 userId 和 userName
            String userId = text.subSequence(startPosition + PREFIX.length, middleIndex).toString();
            String userName = text.subSequence(middleIndex + MIDFIX.length, suffixIndex).toString();
            // 总的span长度
            span = PREFIX.length + userId.length() + MIDFIX.length + userName.length() + SUFFIX.length;

            // 将取出的数据转换为YLAiteSpan
            if (AT_ALL_FLAG.equals(userId) && TextUtils.isEmpty(userName)) {
                userName = "@" + context.getResources().getString(R.string.sl_at_all);
            }
            YLAiteSpan aiteSpan = new YLAiteSpan(userId, userName, atTextColor, span, spanClickListener);
            text.setSpan(aiteSpan, startPosition, startPosition + span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            // Any exception is logged, and span is returned with whatever value it holds at that
            // point.
            e.printStackTrace();
            YLog.e(TAG, "setYLAiteSpan failed : " + text.toString());
        }
        return span;
    }


    /**
     * Walks forward from start counting consecutive characters that match chars, resets the count
     * to 0 on a mismatch without rechecking that character, and returns where the completed run
     * began, or -1 at the end of the text.
     */
    private static final int findStrIndex(final char[] chars, final Spannable span,
                                          int start) {
        int index = 0;
        for (int i = start; i < span.length(); i++) {
            if (span.charAt(i) == chars[index]) {
                if (index == chars.length - 1) {
                    return i - chars.length + 1;
                }
                index++;
            } else {
                index = 0;
            }
        }
        return -1;
    }
}
