/*
 * Draws a speech bubble behind its children: a rounded rectangle inset by the padding, plus a
 * triangular leg on one side that reaches out to the view's edge. Padding, stroke and corner
 * radius come from XML attributes or defaults. The same padding is applied to the children, so
 * they sit inside the drawn body. setBubbleParams picks the side and the leg's distance along it,
 * and each onDraw rebuilds the path from the current size. The path is painted twice, the second
 * time slightly scaled down in the fill colour, so the first paint shows only as a thin outline.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.module.common.R;

public class BubbleRelativeLayout extends RelativeLayout {

    private int PADDING = 30;
    private int LEG_HALF_BASE = 30;
    /**
     * Closest the leg may come to either end of its side (60 with both defaults at 30); init
     * recomputes it after reading attributes, since this initializer sees only the defaults.
     */
    private float MIN_LEG_DISTANCE = PADDING + LEG_HALF_BASE;

    private float STROKE_WIDTH = 2f;
    private float CORNER_RADIUS = 5f;

    private Paint mPaint;
    private Paint mFillPaint = null;

    private final Path mPath = new Path();
    private final Path mBubbleLegPrototype = new Path();
    private final int mPathColor = Color.parseColor("#333333");

    /**
     * Leg distance along its side in pixels; this start value is below MIN_LEG_DISTANCE, so the
     * leg draws at the minimum until setBubbleParams runs.
     */
    private float mBubbleLegOffset = 0.75f;
    private BubbleLegOrientation mBubbleOrientation = BubbleLegOrientation.BOTTOM;

    private RectF mRectF = new RectF();

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(final Context context, final AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleRelativeLayout);
            try {
                PADDING = a.getDimensionPixelSize(R.styleable.BubbleRelativeLayout_bubblePadding, PADDING);
                LEG_HALF_BASE = a.getDimensionPixelSize(R.styleable.BubbleRelativeLayout_halfBaseOfLeg, LEG_HALF_BASE);
                MIN_LEG_DISTANCE = PADDING + LEG_HALF_BASE;
                STROKE_WIDTH = a.getFloat(R.styleable.BubbleRelativeLayout_bubbleStrokeWidth, STROKE_WIDTH);
                CORNER_RADIUS = a.getFloat(R.styleable.BubbleRelativeLayout_bubbleCornerRadius, CORNER_RADIUS);

            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);

        // Copies mPaint's settings and changes only the colour; mPaint keeps the default black of
        // a new Paint and becomes the outline.
        mFillPaint = new Paint(mPaint);
        mFillPaint.setColor(mPathColor);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mFillPaint);

        renderBubbleLegPrototype();
        // Children are laid out inside the same inset that onDraw uses for the body, leaving the
        // padding band for the leg.
        setPadding(PADDING, PADDING, PADDING, PADDING);
        // A layout skips onDraw unless told otherwise, and the bubble is drawn there.
        setWillNotDraw(false);
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void renderBubbleLegPrototype() {
        // A triangle with its tip at the origin pointing left and its base 1.5 * PADDING to the
        // right, PADDING above and below; with PADDING 30 the points are (0,0), (45,-30) and
        // (45,30).
        mBubbleLegPrototype.moveTo(0, 0);
        mBubbleLegPrototype.lineTo(PADDING * 1.5f, -PADDING / 1.0f);
        mBubbleLegPrototype.lineTo(PADDING * 1.5f, PADDING / 1.0f);
        mBubbleLegPrototype.close();
    }

    /**
     * offset counts pixels from the left edge for TOP and BOTTOM and from the top for LEFT and
     * RIGHT; it is used at the next draw.
     */
    public void setBubbleParams(
            final BubbleLegOrientation orientation, final float offset) {
        mBubbleLegOffset = offset;
        mBubbleOrientation = orientation;
    }

    private Matrix renderBubbleLegMatrix(final float width, final float height) {
        float translateX = 0;
        float translateY = 0;
        // Clamps the offset between MIN_LEG_DISTANCE and the side length minus MIN_LEG_DISTANCE;
        // with 60 and width 400, 10 becomes 60, 140 stays and 380 becomes 340.
        float requestOffset = Math.max(mBubbleLegOffset, MIN_LEG_DISTANCE);
        final Matrix matrix;
        switch (mBubbleOrientation) {
            case TOP:
                translateY = 0;
                translateX = Math.min(requestOffset, width - MIN_LEG_DISTANCE);
                matrix = new Matrix();
                matrix.postRotate(90f);
                break;
            case RIGHT:
                translateY = Math.min(requestOffset, height - MIN_LEG_DISTANCE);
                translateX = width;
                matrix = new Matrix();
                matrix.postRotate(180f);
                break;
            case LEFT:
            // LEFT, and NONE through default, keep the unrotated tip on the left edge at x 0.
            default:
                translateY = Math.min(requestOffset, height - MIN_LEG_DISTANCE);
                translateX = 0;
                matrix = new Matrix();
                break;
            case BOTTOM:
                translateY = height;
                translateX = Math.min(requestOffset, width - MIN_LEG_DISTANCE);
                matrix = new Matrix();
                // Rotating 270 turns the tip downward; moved to y = height, the base sits 1.5 *
                // PADDING above the bottom, inside the body that ends PADDING above it.
                matrix.postRotate(270f);
                break;
        }
        // Translation comes after rotation, so the tip, still at the origin after rotating, lands
        // exactly at (translateX, translateY).
        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float width = getWidth();
        final float height = getHeight();

        canvas.save();

        // rewind empties the path but keeps its storage for the next frame.
        mPath.rewind();

        mRectF.set(PADDING, PADDING, width - PADDING, height - PADDING);
        mPath.addRoundRect(mRectF, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        mPath.addPath(mBubbleLegPrototype, renderBubbleLegMatrix(width, height));

        canvas.drawPath(mPath, mPaint);
        // Scaling about the centre by (width - STROKE_WIDTH) / width shrinks the path by
        // STROKE_WIDTH in total; e.g. width 400 and stroke 2 give 0.995, leaving about 1 px of
        // mPaint on each side of the fill.
        canvas.scale(
                (width - STROKE_WIDTH) / width, (height - STROKE_WIDTH) / height,
                width / 2, height / 2);
        canvas.drawPath(mPath, mFillPaint);

        // Undoes the scale before the children draw.
        canvas.restore();
    }

}
