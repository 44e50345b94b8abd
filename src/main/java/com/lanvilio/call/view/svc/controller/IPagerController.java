package com.lanvilio.call.view.svc.controller;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.temp.IDoubleVideoView;

/**
 * Fills the video pager of a call screen with its pages, keeps them current and answers the pager's
 * touch questions for the page on screen.
 */
public interface IPagerController {

    void initialize(VideoPagerView pagerView, YLViewPager viewPager);

    IDoubleVideoView getDoubleVideoView();

    void setIndicatorBar(IIndicatorController indicatorBar);

    /**
     * Builds the pages again from the call's current state.
     */
    void reloadData();

    boolean isMultiPage();

    boolean isDragTargetTouchDown();

    boolean isSingleFinger();

    /**
     * Whether the pager is on screen, so that a gesture on it may turn its pages.
     */
    boolean isInSide();

    /**
     * Whether the page on screen keeps this event (it lies on its drag target).
     */
    boolean intercept(MotionEvent ev);

    void onVisibilityChanged(View changedView, int visibility);

    void onConfigurationChanged(Configuration newConfig);

    void onScreenOrientationChanged(int orientation);

    void onDetachedFromWindow();

    void release();
}
