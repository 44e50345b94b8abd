/*
 * Keeps a dot count and a selected index, measures a row just wide enough for the dots and draws
 * them centred. setNum clamps the selection into range and requests a new layout, because the
 * width depends on the count; setSelected only redraws. Nothing is drawn while the count is 0.
 */
package com.lanvilio.module.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots: one per page, the selected page's dot opaque white, the others dim.
 */
public class IndicatorView extends View {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = 0x66FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private int mTotal;
    private int mSelected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes in px from dp: at density 2 the radius is 6 px and the gap is 12 px.
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setNum(int total) {
        mTotal = Math.max(total, 0);
        // When the count shrinks past the selection, the selection moves to the last dot: selected
        // 4 with setNum(3) becomes 2, and setNum(0) gives 0, which onDraw never uses.
        if (mSelected >= mTotal) {
            mSelected = Math.max(mTotal - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Selects the dot at index (0-based); an index outside the dots is ignored.
     */
    public void setSelected(int index) {
        if (index < 0 || index >= mTotal) {
            return;
        }
        mSelected = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots side by side with one gap between each pair: 3 dots at density 2 give 3*12 + 2*12 =
        // 60 px plus padding. resolveSize lets an exact parent size, or a smaller limit, win.
        int width = (int) Math.ceil(mTotal * 2 * mRadius + Math.max(mTotal - 1, 0) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTotal <= 0) {
            return;
        }
        float rowWidth = mTotal * 2 * mRadius + (mTotal - 1) * mGap;
        // Starts at the first dot's centre, one radius in from the centred row; each step then
        // adds one diameter plus one gap.
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++) {
            mPaint.setColor(i == mSelected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
