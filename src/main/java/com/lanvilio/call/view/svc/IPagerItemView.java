package com.lanvilio.call.view.svc;

import android.view.MotionEvent;

/**
 * A page of the video pager: it shows the videos of one PagerModel and tells the pager whether a
 * touch belongs to it.
 */
public interface IPagerItemView {

    void setData(PagerModel pagerModel);

    boolean isDragTargetTouchDown();

    boolean isInDragTargetRect(MotionEvent ev);

    boolean isSingleFinger();

    void release();
}
