/*
 * Hosts a full-size view pager and defers nearly all behaviour to a pluggable pager controller,
 * which receives visibility, configuration, detach, release and indicator calls. The inner pager
 * lets swipes through only when the controller reports several pages and a single-finger touch
 * that is inside the area and not on a drag target. Without a controller, every controller-backed
 * query returns false, -1 or null and touches are not consumed.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanvilio.call.utils.ActionLog;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.controller.IIndicatorController;
import com.lanvilio.call.view.svc.controller.IPagerController;
import com.lanvilio.call.view.svc.controller.MeetingPagerController;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.module.common.guide.util.GuidePagerView;
import com.lanvilio.yltalk.R;

public class VideoPagerView extends RelativeLayout implements GuidePagerView {

    private static final String TAG = "VideoPagerView";
    private MyViewPager mViewPager;
    private IPagerController mPagerController;
    private IIndicatorController mIndicatorBar;

    public VideoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the pager is not built, leaving the layout empty.
        if (isInEditMode()) {
            return;
        }
        if (mViewPager == null) {
            mViewPager = new MyViewPager(getContext(), null);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mViewPager, lp);
        mViewPager.setFocusable(false);
    }

    /**
     * The controller must not be null; it is initialised with this view and the inner pager, so it
     * can manage both.
     */
    public void setPagerController(IPagerController controller) {
        mPagerController = controller;
        mPagerController.initialize(this, mViewPager);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (mPagerController != null) {
            mPagerController.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPagerController != null) {
            mPagerController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPagerController != null) {
            mPagerController.onDetachedFromWindow();
        }
    }

    public IDoubleVideoView getDoubleVideoView() {
        if (mPagerController != null) {
            return mPagerController.getDoubleVideoView();
        }
        return null;
    }

    public YLViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * -1 means the controller is not a meeting controller, or none is set.
     */
    public int getCurrentPageType(){
        if(mPagerController instanceof MeetingPagerController){
            return ((MeetingPagerController) mPagerController).getCurrentPageType();
        }
        return -1;
    }

    public void release() {
        if (mPagerController != null) {
            mPagerController.release();
        }
    }

    /**
     * A bar set before any controller is only stored here and not forwarded when a controller is
     * added later.
     */
    public void setIndicatorBar(IIndicatorController bar) {
        mIndicatorBar = bar;
        if (mPagerController != null) {
            mPagerController.setIndicatorBar(bar);
        }
    }

    public class MyViewPager extends YLViewPager implements GuidePagerView{

        public MyViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tk_bg_video_container));
        }

        /**
         * Returns false, leaving the touch to child views, on any failed check, and only after all
         * pass does the pager's own swipe detection decide; the finally block closes the log
         * bracket on every return path.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                if (mPagerController == null) {
                    return false;
                }
                ActionLog.i(TAG, "onInterceptTouchEvent[ ");
                if (!mPagerController.isMultiPage()) {
                    ActionLog.i(TAG, "isMultiPage ");
                    return false;
                }
                if (mPagerController.isDragTargetTouchDown()) {
                    ActionLog.i(TAG, "isDragTargetTouchDown ");
                    return false;
                }
                if (!mPagerController.isSingleFinger()) {
                    ActionLog.i(TAG, "isSingleFinger ");
                    return false;
                }
                if (!mPagerController.isInSide()){
                    ActionLog.i(TAG, "isInSide ");
                    return false;
                }
            } finally {
                ActionLog.i(TAG, "]");
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            ActionLog.logAction(ev, "VideoPagerViewonTouchEvent");
            if (mPagerController == null) {
                return false;
            }
            try {
                ActionLog.i(TAG, "onTouchEvent [");
                if (!mPagerController.isMultiPage()) {
                    ActionLog.i(TAG, "isMultiPage ");
                    return false;
                }
                // On a multi-finger touch, a cancel is passed to the pager so it drops any swipe
                // already in progress, and the original action is put back because the same event
                // object continues through dispatch.
                if (!VideoPagerView.this.isSingleFinger()) {
                    ActionLog.i(TAG, "isSingleFinger ");
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    ev.setAction(action);
                    return false;
                }
            } finally {
                ActionLog.i(TAG, "] ");
            }
            return super.onTouchEvent(ev);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Turns off child drawing caches before each draw.
            setChildrenDrawingCacheEnabled(false);
            super.onDraw(canvas);
        }
    }

    /**
     * Lets the controller claim a swap gesture, and returns false when no controller is set.
     */
    boolean interceptSwapEvent(MotionEvent ev) {
        if (mPagerController != null) {
            return mPagerController.intercept(ev);
        }
        return false;
    }

    boolean isSingleFinger(){
        if (mPagerController != null) {
            return mPagerController.isSingleFinger();
        }
        return false;
    }
}
