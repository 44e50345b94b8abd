/*
 * Keeps one Matrix that holds the fit-to-view transform combined with the user's zoom and pan, and
 * applies it through the MATRIX scale type. Pinch and double-tap go through zoom, which clamps the
 * running scale to the range 1 to MAX_SCALE. Drags pan the picture only while it is zoomed. After
 * each change, applyMatrix pulls the picture back so it stays centred when smaller than the view,
 * or leaves no gap when larger. A size change or a new drawable calls fit, which resets both the
 * matrix and mScale.
 */
package com.lanvilio.base.view.pinchimagevie;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for looking at a picture: it fits the picture in, then lets the user zoom with two
 * fingers (1x to 4x), pan the zoomed picture, and double-tap to zoom in or back.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Holds the fit scale times the user's zoom, while mScale tracks only the user's zoom relative
     * to the fit.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, the view ignores the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so each step is multiplied
                // into mScale.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScale > 1f) {
                    // onScroll distances are the previous position minus the current one, so
                    // negating them moves the picture with the finger.
                    mMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 3x the factor is 1/3, which brings the view back to 1x; at 1x the factor is
                // 2, which zooms to 2x around the tap.
                zoom(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the result and then rescales the factor to match. At 3x with a factor of 2, the
        // target is min(4, 6) = 4, and the factor applied becomes 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        // Scaling about the focus point keeps the picture point under the fingers in place.
        mMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change drops the current zoom and pan.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // mMatrix is still null when the super constructor calls setImageDrawable, because field
        // initialisers run only after super returns.
        if (mMatrix != null) {
            fit();
        }
    }

    /** Fits the picture in the view, centred, at zoom 1. */
    private void fit() {
        Drawable drawable = getDrawable();
        mMatrix.reset();
        mScale = 1f;
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // If there is no drawable, the view has no size yet, or the drawable has no intrinsic
            // size, the matrix stays identity.
            mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(mMatrix);
    }

    /** Keeps a zoomed picture from leaving a gap at an edge it covers. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // When the picture is narrower than the view, it is centred. For example, a 1000 px
            // view and an 800 px picture with left at 50 give dx = 100 - 50 = 50. When the picture
            // is wider, a gap on the left or right is closed by moving the matching edge to the
            // view's edge.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into mMatrix itself, so later pans and zooms start from the
            // corrected position.
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
