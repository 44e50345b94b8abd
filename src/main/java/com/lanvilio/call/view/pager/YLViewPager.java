package com.lanvilio.call.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lanvilio.base.debug.YLog;

/**
 * The ViewPager of the call screens. A touch event that the pager cannot handle (e.g. a pointer
 * index gone after a multi-finger gesture) is logged and dropped instead of crashing the screen.
 */
public class YLViewPager extends ViewPager {
    private static final String TAG = "YLViewPager";

    public YLViewPager(Context context) {
        super(context);
    }

    public YLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            YLog.e(TAG, "onInterceptTouchEvent " + e.getLocalizedMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            YLog.e(TAG, "onTouchEvent " + e.getLocalizedMessage());
            return false;
        }
    }
}
