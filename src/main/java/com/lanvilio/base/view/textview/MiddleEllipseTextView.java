/*
 * Shows two text segments joined together. When they need more than maxLines, the tail of the
 * first segment is cut and replaced by an ellipsis, and the second segment is always kept whole.
 * setText(s1, s2) stores the segments. Each onMeasure and onLayout then calls resetText, which
 * rewrites the displayed text. mOrigLayout keeps a layout of the full text, so a wrap_content
 * width follows the untruncated text. mLastMeasureWidth stops the same width from being truncated
 * again.
 */
package com.lanvilio.base.view.textview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class MiddleEllipseTextView extends AppCompatTextView {

    private static final String TAG = "MiddleEllipseTextView";
    private static final boolean DEBUG = false;

    public MiddleEllipseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String mSeg1;
    private String mSeg2;
    private Layout mOrigLayout;
    private int mLastMeasureWidth;
    private char ELLIPSE_CHAR = '\u2026';


    /**
     * Built-in ellipsizing is always turned off so it can't clash with the manual truncation.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(null);
    }

    /**
     * Unchanged segments return early to avoid a needless relayout. Segment handling is active
     * only when both segments are non-empty.
     */
    public void setText(String s1, String s2) {
        if (TextUtils.equals(mSeg1, s1) && TextUtils.equals(mSeg2, s2)) {
            return;
        }
        mSeg1 = s1;
        mSeg2 = s2;
        super.setText(s1 + s2);
    }

    /**
     * With an exact width, truncation runs right away. Otherwise the width is taken from the
     * widest line of the full-text layout, so showing truncated text doesn't shrink the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isSegEnabled()) {
            return;
        }

        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            resetText();
        } else {
            Layout layout = getLayout();
            if (layout != null && TextUtils.equals(getOrignalText(), layout.getText())) {
                mOrigLayout = layout;
            }
            if (mOrigLayout != null) {
                setMeasuredDimension(MiddleEllipseTextView.maxLineWidth(mOrigLayout), getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isSegEnabled()) {
            resetText();
        }
        super.onLayout(changed, left, top, right, bottom);
    }


    private boolean isSegEnabled() {
        return !TextUtils.isEmpty(mSeg1) && !TextUtils.isEmpty(mSeg2);
    }

    /**
     * Rounds the widest line up; for example, line widths 80.2 and 120.3 give 121.
     */
    private static int maxLineWidth(Layout layout) {
        int maxWidth = 0;
        int count = layout.getLineCount();
        float maxLineWidth = 0;
        for (int i = 0; i < count; i++) {
            maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
        }
        maxWidth = (int) Math.ceil(maxLineWidth);
        return maxWidth;
    }


    /**
     * Plain string concatenation, so a null segment appears as "null".
     */
    public CharSequence getOrignalText() {
        return mSeg1 + mSeg2;
    }

    /**
     * Text counts as overflowing when it has more lines than maxLines, or exactly maxLines with a
     * last line wider than the view. When the shown text differs from the original and the width
     * changed, the original is restored first. On API 25 and above this restore is posted and the
     * method returns, leaving truncation to the next pass. Any exception leaves the text as it
     * was.
     */
    private void resetText() {
        try {
            Layout layout = getLayout();
            if (layout == null) return;
            int endLineNo = getMaxLines() - 1;
            int width = getMeasuredWidth();

            boolean isTextChanged = isTextChanged();
            boolean exceedLines = layout.getLineCount() > getMaxLines() || layout.getLineCount() == getMaxLines()
                    && layout.getLineWidth(layout.getLineCount() - 1) > width;
            if (isTextChanged && mLastMeasureWidth != width) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            MiddleEllipseTextView.this.setText(getOrignalText());
                        }
                    });
                    return;
                } else {
                    setText(getOrignalText());
                }
            }
            // Truncation runs on overflow when the width changed, or when the original text is
            // showing. Recording the width stops a repeat at the same width.
            if ((exceedLines && mLastMeasureWidth != width) || (exceedLines && !isTextChanged)) {
                mLastMeasureWidth = width;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < endLineNo; i++) {
                    sb.append(layout.getText().subSequence(layout.getLineStart(i), layout.getLineEnd(i)));
                    sb.append((char) 0x0A);
                }
                // room left on the last line for the head of seg1 after seg2 and the ellipsis
                float ellipseWidth = width - Layout.getDesiredWidth(mSeg2 + ELLIPSE_CHAR, layout.getPaint());
                // The x position is converted to a character offset. If it lands on the last
                // character of the line and a further line exists, the search goes on into that
                // line with the width that remains.
                int index = layout.getOffsetForHorizontal(endLineNo, ellipseWidth);
                if (layout.getLineEnd(endLineNo) - 1 == index && (endLineNo + 1) < layout.getLineCount()) {
                    index = layout.getOffsetForHorizontal(endLineNo + 1, ellipseWidth - layout.getLineWidth(endLineNo));
                }
                // Steps back one character and clamps to the range 0 to the length of seg1. This
                // value is used as the absolute end offset of the kept head.
                index--;
                int length = index < 0 ? 0 : index;
                if (length >= mSeg1.length()) {
                    length = mSeg1.length();
                }
                String substr1 = layout.getText().subSequence(layout.getLineStart(endLineNo), length).toString();
                sb.append(substr1);
                sb.append(ELLIPSE_CHAR);
                sb.append(mSeg2);
                setText(sb.toString());

            }

        } catch (Exception e) {
        }
    }

    private boolean isTextChanged() {
        String str = getText().toString();
        String current = mSeg1 + mSeg2;
        return !str.equals(current);
    }
}
