package com.lanvilio.base.view;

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
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.base.R;

/**
 * A RelativeLayout subclass that draws a speech bubble, with an optional leg, as its background.
 */
public class YLBubbleRelativeLayout extends RelativeLayout {

    // The padding between the drawing bounds and the position of the popup
    private int mBubblePadding = 30;
    private int mHalfBaseOfLeg = 30;

    // The stroke width used to render the popup
    private float mStrokeWidth = 2;
    private float mCornerRadius = 5f;
    /**
     * Starts as 60 from the defaults. It must be recomputed whenever the padding or half base
     * changes.
     */
    private float MIN_LEG_DISTANCE = mBubblePadding + mHalfBaseOfLeg;

    // Paints used when drawing views
    private final Paint mPaint = new Paint(Paint.DITHER_FLAG);
    private Paint mFillPaint = null;

    // Outline of the bubble: the rounded rect plus the leg
    private final Path mPath = new Path();

    // Path of the triangle used as the bubble leg before it is transformed
    private final Path mBubbleLegPrototype = new Path();

    // The bubble background color
    private int mPathColor = Color.parseColor("#333333");

    // The offset of the bubble leg along its edge
    private float mBubbleLegOffset = 0.75f;

    // The current bubble orientation
    private BubbleLegOrientation mBubbleOrientation = BubbleLegOrientation.BOTTOM;

    // A shared rect used for various draw path computations
    private final RectF mRectF = new RectF();

    public enum BubbleLegOrientation {
        TOP,    // Speech bubble leg is on the top of the bubble
        LEFT,   // Speech bubble leg is on the left side of the bubble
        RIGHT,  // Speech bubble leg is on the right side of the bubble
        BOTTOM, // Speech bubble leg is on the bottom of the bubble
        NONE ;  // No speech bubble leg
    }


    public YLBubbleRelativeLayout(final Context context) {
        this(context, null);
    }

    public YLBubbleRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YLBubbleRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {


        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (attrs != null) {
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.YLBubbleRelativeLayout);

            try {
                mBubblePadding = styledAttrs.getDimensionPixelSize(R.styleable.YLBubbleRelativeLayout_bubblePadding, mBubblePadding);
                mHalfBaseOfLeg = styledAttrs.getDimensionPixelSize(R.styleable.YLBubbleRelativeLayout_halfBaseOfLeg, mHalfBaseOfLeg);
                MIN_LEG_DISTANCE = mBubblePadding + mHalfBaseOfLeg;

                // Read as plain floats rather than dimensions, so the values are used as unscaled
                // pixels.
                mStrokeWidth = styledAttrs.getFloat(R.styleable.YLBubbleRelativeLayout_bubbleStrokeWidth, mStrokeWidth);
                mCornerRadius = styledAttrs.getFloat(R.styleable.YLBubbleRelativeLayout_bubbleCornerRadius, mCornerRadius);
            } finally {
                styledAttrs.recycle();
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeJoin(Paint.Join.MITER);

        // The second setLayerType below replaces this one, so the layer ends up using mFillPaint.
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);

        //defining the fill pathPaint here
        mFillPaint = new Paint(mPaint);
        // mFillPaint copied mPaint's settings at this point. Later setStrokeWidth or
        // setBubbleBorderColor calls change only mPaint.
        mFillPaint.setColor(mPathColor);
        setLayerType(LAYER_TYPE_SOFTWARE, mFillPaint);

        // Render the bubble triangle prototype pointing to the left side of the draw rect
        renderBubbleLegPrototype();

        // Children are inset by the same amount as the bubble rect, leaving the padding band for
        // the leg.
        this.setPadding(mBubblePadding, mBubblePadding, mBubblePadding, mBubblePadding);
        // A layout skips onDraw unless told otherwise, and the bubble is drawn there.
        this.setWillNotDraw(false);
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /*
     * Renders the bubble triangle prototype.
     *
     * This draws the triangle pointing to the left side of the rect, so renderBubbleLegMatrix and postTranslate can be used to compute
     * the actual orientation of the triangle
     */
    private void renderBubbleLegPrototype() {
        mBubbleLegPrototype.moveTo(0, 0);
        // Apex at the origin pointing left, base at x = 1.5 * padding spanning ±padding. With
        // padding 30 the base runs from (45,-30) to (45,30).
        mBubbleLegPrototype.lineTo(mBubblePadding * 1.5f, -mBubblePadding / 1f);
        mBubbleLegPrototype.lineTo(mBubblePadding * 1.5f, mBubblePadding / 1f);
        mBubbleLegPrototype.close();
    }

    /**
     * Sets the bubble leg orientation and the offset of the leg along its edge.
     * @param bubbleOrientation The desired bubble orientation
     */
    public void setBubbleOrientation(final BubbleLegOrientation bubbleOrientation, final float bubbleOffset) {
        // The offset is in pixels from the start of the edge. Values below MIN_LEG_DISTANCE are
        // raised to it, so the default 0.75 always resolves to MIN_LEG_DISTANCE.
        this.mBubbleLegOffset = bubbleOffset;
        this.mBubbleOrientation = bubbleOrientation;
    }

    /**
     * Sets the padding around the drawing bounds of the view.
     * @param padding total padding
     */
    public void setBubblePadding(final int padding) {
        mBubblePadding = padding;
        // Keeps the leg clamp in step with the new padding.
        MIN_LEG_DISTANCE = mBubblePadding + mHalfBaseOfLeg;

        renderBubbleLegPrototype();

        this.setPadding(mBubblePadding, mBubblePadding, mBubblePadding, mBubblePadding);
    }

    /**
     * Half of the length of the base of the bubble leg.
     * @param length
     */
    public void setHalfBaseOfLeg(final int length) {
        mHalfBaseOfLeg = length;
        MIN_LEG_DISTANCE = mBubblePadding + mHalfBaseOfLeg;
    }

    /**
     * @param width The stroke width to draw the popup bubble
     */
    public void setStrokeWidth(final float width) {
        mStrokeWidth = width;
        if (mPaint != null) {
            mPaint.setStrokeWidth(width);
        }
    }

    /**
     * 弹出框的圆角半价
     * @param radius
     */
    public void setCornerRadius(final float radius) {
        mCornerRadius = radius;
    }

    /**
     * @param color The background color to paint the pop up bubble
     */
    public void setBubbleBackgroundColor(final int color) {
        mPathColor = color;
        if (mFillPaint != null) {
            mFillPaint.setColor(color);
        }
    }

    public void setBubbleBorderColor(final int color) {
        if(mPaint != null) {
            mPaint.setColor(color);
        }
    }

    /**
     * Renders the transformation matrix required to translate and rotate the leg of the popup based on the specified
     * width and height of the draw rect
     * @param width Width of the draw rect
     * @param height Height of the draw rect
     * @return The matrix to transform the arrow leg onto the current bounds of the draw rect
     */
    private Matrix renderBubbleLegMatrix(final float width, final float height) {
        // Clamp the bubble offset so it doesnt sit on the extreme edge of the rounded corners of the bubble rect
        float offset = Math.max(mBubbleLegOffset, MIN_LEG_DISTANCE);
        float offsetX = width;
        float offsetY = height;

        final Matrix matrix = new Matrix();

        // Move the leg to it's final orientation
        switch (mBubbleOrientation) {
            case TOP:
                // With the defaults and width 200: offset = max(0.75, 60) = 60, then min(60, 200 -
                // 60) = 60. offsetY = 0 puts the apex on the top edge.
                offsetX = Math.min(offset, width - MIN_LEG_DISTANCE);
                // Positive angles turn clockwise on screen, so 90 turns the left-pointing apex
                // upward with the base 45px down inside the rect.
                matrix.postRotate(90);
                offsetY = 0;
                break;

            // offsetX keeps its initial value of width, which puts the apex on the right edge.
            case RIGHT:
                offsetY = Math.min(offset, height - MIN_LEG_DISTANCE);
                matrix.postRotate(180);
                break;

            // offsetY keeps its initial value of height, which puts the apex on the bottom edge.
            case BOTTOM:
                offsetX = Math.min(offset, width - MIN_LEG_DISTANCE);
                matrix.postRotate(270);
                break;
            // Covers LEFT. NONE never reaches here because onDraw skips the leg for it.
            default:
                offsetY = Math.min(offset, height - MIN_LEG_DISTANCE);
                offsetX = 0;
            break;
        }
        matrix.postTranslate(offsetX, offsetY);
        return matrix;
    }

    /*
     * Render with the current paint properties: the border path first, then the fill path scaled inward by the
     * stroke width.
     *
     * @param canvas The canvas to draw the view
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        final float width = this.getWidth();
        final float height = this.getHeight();

        canvas.save();

        // Update the path to fit the bounds required to draw the speech bubble
        mPath.rewind();
        // The rect is inset by the padding, so the leg's apex reaches exactly to the view's edge.
        mRectF.set(mBubblePadding, mBubblePadding, width - mBubblePadding, height - mBubblePadding);
        mPath.addRoundRect(mRectF, mCornerRadius, mCornerRadius, Path.Direction.CW);

        if(mBubbleOrientation != BubbleLegOrientation.NONE) {
            mPath.addPath(mBubbleLegPrototype, renderBubbleLegMatrix(width, height));
        }

        // mPaint uses FILL style, so the border is a solid shape that the scaled fill below covers
        // except for a thin rim.
        canvas.drawPath(mPath,mPaint);

        float panddingOffset = mStrokeWidth;
        // Shrinks about the centre by mStrokeWidth in total. For width 200 and stroke 2 the scale
        // is 0.99, leaving about 1px of border on each side.
        canvas.scale(((width-panddingOffset)/width), ((height-panddingOffset)/height),  (width/2), (height/2) );

        // Draw the fill color
        canvas.drawPath(mPath,mFillPaint);

        canvas.restore();
    }


}
