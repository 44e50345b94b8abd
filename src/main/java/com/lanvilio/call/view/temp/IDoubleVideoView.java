package com.lanvilio.call.view.temp;

import android.view.MotionEvent;

import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.svc.IPagerItemView;
import com.lanvilio.call.view.svc.OnWindowSwitch;
import com.lanvilio.call.view.svc.PagerModel;

/**
 * The picture-in-picture page of the call screens: a big video and a small, draggable one that can
 * swap places, each of which can be shown or hidden.
 */
public interface IDoubleVideoView extends IPagerItemView {

    @Override
    void setData(PagerModel data);

    @Override
    void release();

    @Override
    boolean isSingleFinger();

    @Override
    boolean isInDragTargetRect(MotionEvent ev);

    void switchPosition(boolean switched, boolean force);

    void resetBigVideoScale();

    void setOnWindowSwitch(OnWindowSwitch callback);

    boolean isVolumnAdjustEnabled();

    boolean isSmallVideoVisible();

    void setSmallVideoVisible(boolean visible);

    void setBigVideoContainerVisible(boolean visible);

    boolean isInBoundary(boolean isLeft, boolean isRight);

    ScalableLayout getSmallVideoContainer();

    @Deprecated
    void switchVideoPosition(boolean isLeft, boolean isAnimation);

    @Deprecated
    void setVideoMarginBottom(int left, int top, int right, int bottom);

    @Deprecated
    void setStopMyVideo(boolean isStop);
}
