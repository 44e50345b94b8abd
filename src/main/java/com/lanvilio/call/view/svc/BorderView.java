/*
 * Draws a rectangular outline in the colour of a colour resource, redrawing only when that
 * resource changes. Nothing is drawn until a colour has been set.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.utils.DensityUtils;

/**
 * The frame drawn around a video tile, in a colour chosen by resource (e.g. the speaking colour or
 * the split background colour).
 */
public class BorderView extends View {
    private static final float BORDER_WIDTH_DP = 2f;
    private final Paint mPaint = new Paint();
    private int mBorderColorRes;

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is converted from dp to pixels once, here.
        mPaint.setStrokeWidth(DensityUtils.dp2px(context, BORDER_WIDTH_DP));
        // Makes sure onDraw runs for this view.
        setWillNotDraw(false);
    }

    public void setBorderColor(int colorRes) {
        // Setting the same resource again skips the lookup and the redraw.
        if (mBorderColorRes == colorRes) {
            return;
        }
        mBorderColorRes = colorRes;
        mPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A resource id of 0 means no colour has been set yet, so nothing is drawn.
        if (mBorderColorRes == 0) {
            return;
        }
        // A stroke is centred on the rectangle's edge, so the rectangle is inset by half the
        // stroke. For example, a 4 px stroke gives an inset of 2, and the whole line stays inside
        // the view instead of losing its outer half.
        float half = mPaint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
    }
}
