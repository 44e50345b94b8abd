/*
 * Lets the user pinch one child view between 1x and 4x and drag it while zoomed, by setting the
 * child's scale and translation. The translation is clamped so the edges of the scaled child never
 * move inside its normal bounds. Multi-finger gestures and zoomed drags are intercepted from the
 * children, and canScrollHorizontally tells a parent pager whether the zoomed child still wants
 * horizontal drags. The pointer count of the latest event is kept for isSingleFinger.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds one view that the user can pinch to zoom (1x to 4x) and, while zoomed, drag around. The
 * zoomed view keeps horizontal drags to itself, so the pager does not turn the page under it.
 */
public class ZoomLayout extends RelativeLayout {
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;

    private View mZoomView;
    private float mScale = MIN_SCALE;
    /**
     * 1 or 0 as setAlwaysCanScrollHorizontally describes; it starts at 0.
     */
    private int mAlwaysCanScrollHorizontally;
    /**
     * Pointer count of the latest dispatched event.
     */
    private int mPointerCount = 1;
    private float mLastX;
    private float mLastY;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void addZoomView(View view, LayoutParams params) {
        mZoomView = view;
        addView(view, params);
    }

    /**
     * 1 lets a zoomed view claim every horizontal drag, even at its edge; 0 only while it can still
     * move that way.
     */
    public void setAlwaysCanScrollHorizontally(int always) {
        mAlwaysCanScrollHorizontally = always;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Zooms the view; values under 1 (e.g. 0) reset it to its normal size and place.
     */
    public void scale(float scale) {
        // Clamped, so 0 becomes 1 and 6 becomes 4; the scale is stored even when there is no zoom
        // view.
        mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (mZoomView == null) {
            return;
        }
        mZoomView.setScaleX(mScale);
        mZoomView.setScaleY(mScale);
        if (mScale == MIN_SCALE) {
            mZoomView.setTranslationX(0);
            mZoomView.setTranslationY(0);
        } else {
            // A smaller scale shrinks the allowed range, so the old offset may need pulling back
            // in.
            clampTranslation();
        }
    }

    public boolean isSingleFinger() {
        return mPointerCount <= 1;
    }

    private float maxTranslationX() {
        // Half of the width that scaling adds: a 1000 px wide view at 2x may move 500 px either
        // way before an edge shows.
        return mZoomView == null ? 0 : mZoomView.getWidth() * (mScale - 1) / 2f;
    }

    private float maxTranslationY() {
        return mZoomView == null ? 0 : mZoomView.getHeight() * (mScale - 1) / 2f;
    }

    private void clampTranslation() {
        float maxX = maxTranslationX();
        float maxY = maxTranslationY();
        mZoomView.setTranslationX(Math.max(-maxX, Math.min(maxX, mZoomView.getTranslationX())));
        mZoomView.setTranslationY(Math.max(-maxY, Math.min(maxY, mZoomView.getTranslationY())));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mScale <= MIN_SCALE || mZoomView == null) {
            return false;
        }
        if (mAlwaysCanScrollHorizontally == 1) {
            return true;
        }
        float tx = mZoomView.getTranslationX();
        // A positive direction is still possible while the translation is above -max, and a
        // negative one while it is below +max; at the limit the parent may take the drag.
        return direction > 0 ? tx > -maxTranslationX() : tx < maxTranslationX();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before any child or interception sees the event.
        mPointerCount = ev.getPointerCount();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-finger events are taken by this layout so onTouchEvent feeds them to the scale
        // detector.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Saved here because, once a move is intercepted, onTouchEvent sees no down for that
            // gesture.
            mLastX = ev.getX();
            mLastY = ev.getY();
        }
        // Zoomed single-finger moves are taken from the children to pan the view.
        return mScale > MIN_SCALE && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
            mLastY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
                && mScale > MIN_SCALE && mZoomView != null) {
            // Moves by the finger's delta since the last event, then clamps.
            mZoomView.setTranslationX(mZoomView.getTranslationX() + ev.getX() - mLastX);
            mZoomView.setTranslationY(mZoomView.getTranslationY() + ev.getY() - mLastY);
            clampTranslation();
        }
        // When the first finger lifts, the remaining one is at index 1, so the next delta is
        // measured from it and the view does not jump.
        int index = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
        mLastX = ev.getX(index);
        mLastY = ev.getY(index);
        return true;
    }
}
