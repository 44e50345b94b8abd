package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with one draggable child (the drag target, anchored bottom-right): a touch that
 * starts on it and moves past the touch slop drags it, keeping it inside this layout. A touch that
 * does not move stays a click on the child.
 */
public class DragLayout extends RelativeLayout {

    private View mDragTarget;
    private boolean mDragTargetTouchDown;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private int mDownRightMargin;
    private int mDownBottomMargin;
    private final int mTouchSlop;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragTarget(View target) {
        mDragTarget = target;
    }

    /**
     * True while a touch that started on the drag target is in progress.
     */
    public boolean isDragTargetTouchDown() {
        return mDragTargetTouchDown;
    }

    /**
     * Whether the event lies on the drag target; subclasses know where it is.
     */
    public boolean isInDragTargetRect(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDragTargetTouchDown = mDragTarget != null && mDragTarget.getParent() == this && isInDragTargetRect(ev);
                if (mDragTargetTouchDown) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragTargetTouchDown && !mDragging && movedPastSlop(ev)) {
                    mDragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragTargetTouchDown = false;
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragTargetTouchDown) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && movedPastSlop(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTarget(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragTargetTouchDown = false;
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        ViewGroup.LayoutParams lp = mDragTarget.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            mDownRightMargin = ((MarginLayoutParams) lp).rightMargin;
            mDownBottomMargin = ((MarginLayoutParams) lp).bottomMargin;
        }
    }

    private boolean movedPastSlop(MotionEvent ev) {
        return Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop;
    }

    /**
     * The target is anchored at the bottom-right corner, so moving right or down shrinks its
     * margins; they stay between 0 and the room left by the target's size.
     */
    private void moveTarget(MotionEvent ev) {
        ViewGroup.LayoutParams lp = mDragTarget.getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) lp;
        int right = mDownRightMargin - Math.round(ev.getX() - mDownX);
        int bottom = mDownBottomMargin - Math.round(ev.getY() - mDownY);
        params.rightMargin = Math.max(0, Math.min(right, getWidth() - mDragTarget.getWidth()));
        params.bottomMargin = Math.max(0, Math.min(bottom, getHeight() - mDragTarget.getHeight()));
        mDragTarget.setLayoutParams(params);
    }
}
