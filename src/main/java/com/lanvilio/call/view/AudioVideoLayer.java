package com.lanvilio.call.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of a call screen that holds the videos and the bars over them. A tap on the videos is
 * a click on this layer (the states toggle the bars with it); a touch on one of the clickable views
 * (the bars) is reported to OnTouchClickableView instead, so that the bars stay up while in use.
 */
public class AudioVideoLayer extends RelativeLayout {

    private final List<View> mClickableViews = new ArrayList<>();
    private OnTouchClickableView mOnTouchClickableView;
    private final GestureDetector mGestureDetector;
    private final Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private final int[] mViewLocation = new int[2];
    private boolean mTouchOnClickable;

    public AudioVideoLayer(Context context) {
        this(context, null);
    }

    public AudioVideoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mTouchOnClickable) {
                    performClick();
                }
                return true;
            }
        });
    }

    /**
     * Touches on this view no longer count as taps on the layer.
     */
    public void addClickableView(View view) {
        if (view != null && !mClickableViews.contains(view)) {
            mClickableViews.add(view);
        }
    }

    public void setOnTouchClickableView(OnTouchClickableView listener) {
        mOnTouchClickableView = listener;
    }

    private View findClickableView(MotionEvent ev) {
        getLocationOnScreen(mLocation);
        int x = (int) ev.getX() + mLocation[0];
        int y = (int) ev.getY() + mLocation[1];
        for (View view : mClickableViews) {
            if (!view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(mViewLocation);
            mRect.set(mViewLocation[0], mViewLocation[1], mViewLocation[0] + view.getWidth(),
                    mViewLocation[1] + view.getHeight());
            if (mRect.contains(x, y)) {
                return view;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View clickable = findClickableView(ev);
            mTouchOnClickable = clickable != null;
            if (clickable != null && mOnTouchClickableView != null) {
                mOnTouchClickableView.onTouchClickableView(clickable);
            }
        }
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the gesture (taps are told apart in dispatchTouchEvent, not here).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Told when a touch starts on one of the clickable views.
     */
    public interface OnTouchClickableView {
        void onTouchClickableView(View view);
    }
}
