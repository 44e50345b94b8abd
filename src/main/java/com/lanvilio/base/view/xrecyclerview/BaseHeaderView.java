/*
 * Implements a pull-down refresh header that works like the load-more footer, but is anchored to
 * the bottom of its LinearLayout and stretched through the child's top margin, which never drops
 * below 0. onMove grows the inflated content up to the height measured when it was added, then
 * turns further pull into margin, switching between the normal and ready states. releaseAction
 * either enters loading, snapping to full height with no margin, and returns true, or animates
 * everything closed. refreshComplate and reset collapse the header afterwards, while
 * resetLoadState shows it fully without animation.
 */
package com.lanvilio.base.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseHeaderView extends LinearLayout implements BaseView{

    protected View mView = null;
    protected Context mContext;

    protected int mState = 0;
    private int mMeasuredHeight;
    private final int SCROLL_DURATION = 300;
    /**
     * When false, drags only change the top margin and the header never becomes ready or loading;
     * it is set through setIsNeedRefresh.
     */
    protected boolean isNeedRefresh;

    public BaseHeaderView(Context context) {
        this(context,null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Protected, so a subclass may replace it; it runs from the base constructor, before any
     * subclass fields are initialized.
     */
    protected void init(Context context) {
        mContext = context;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM);

        mView = LayoutInflater.from(mContext).inflate(getRefreshView(),null);
        // The content is added with zero height, so the header starts hidden.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        addView(mView,params);

        measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    public void setState(int state) {
        if (state == mState)
            return;

        switch(state){
            case STATE_LOADING:
                onLoadingState();
                break;
            case STATE_READY:
                onReadyState();
                break;
            case STATE_NOMAL:
            default:
                onNormalState();
                break;
        }
        mState = state;
    }

    @Override
    public int getMeasureHeight() {
        return mMeasuredHeight;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void onMove(float delta) {
        // Same order as the footer, but with a floor of 0 on the top margin: a negative delta
        // first shrinks any margin, then the height. Example with measured height 100, visible
        // height 100 and margin 40: delta -50 makes the margin -10, which is stored as 0, while
        // the height stays 100 and the state stays ready.
        if (isNeedRefresh){
            // 处于可见高度但未刷新，超出位置上移
            if (getVisiableHeight() < mMeasuredHeight){
                delta = getVisiableHeight() + delta;
                setVisiableHeight((int) delta);
            }else if (delta > 0){ // 开始刷新，往下滑动
                setMargin((int) (getMargin() + delta));
            }else if (getMargin() > 0){//开始刷新，往上滑动
                setMargin((int) (getMargin() + delta));
            }else {
                delta = getVisiableHeight() + delta;
                setVisiableHeight((int) delta);
            }

            if (getVisiableHeight() >= mMeasuredHeight){
                setState(STATE_READY);
            }else {
                setState(STATE_NOMAL);
            }
        }else { // 直接网下移动
            setMargin((int) (getMargin() + delta));
        }
    }

    //出现之后的处理 true时刷新
    @Override
    public boolean releaseAction() {
        if (isNeedRefresh){
            if (getVisiableHeight() >= mMeasuredHeight){
                // A committed refresh: margin and height animate together to the resting loading
                // position, and true tells the caller to refresh.
                setState(STATE_LOADING);
                smoothScrollMarginTo(0);
                smoothScrollHeightTo(mMeasuredHeight);
                return true;
            }else {
                // Released too early, both the margin and the height animate back to 0.
                setState(STATE_NOMAL);

                smoothScrollMarginTo(0);
                smoothScrollHeightTo(0);
            }
        }else {
            smoothScrollMarginTo(0);
        }

        return false;
    }

    @Override
    public void refreshComplate() {
        // reset calls setState with normal again, which returns early because the state was just
        // set.
        setState(STATE_NOMAL);
        reset();
    }

    public int getVisiableHeight(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mView.getLayoutParams();
        return lp.height;
    }


    public int getMargin(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.getLayoutParams();
        return lp.topMargin;
    }

    public void setMargin(int height){
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.getLayoutParams();
        lp.topMargin = height;
        mView.setLayoutParams(lp);
    }

    @Override
    public void setVisiableHeight(int height){
        if (height < 0)
            height = 0;
        else if (height > mMeasuredHeight)
            height = mMeasuredHeight;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mView.getLayoutParams();
        lp.height = height;
        mView.setLayoutParams(lp);
    }

    /**
     * Animates the visible height over SCROLL_DURATION milliseconds; each frame passes through the
     * clamp in setVisiableHeight.
     */
    private void smoothScrollHeightTo(int destHeight)
    {
        ValueAnimator animator = ValueAnimator.ofInt(getVisiableHeight(), destHeight);
        animator.setDuration(SCROLL_DURATION).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisiableHeight(((Integer) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    /**
     * Animates the top margin the same way; each frame passes through setMargin, so negative
     * values become 0.
     */
    private void smoothScrollMarginTo(int destMargin)
    {
        ValueAnimator animator = ValueAnimator.ofInt(getMargin(), destMargin);
        animator.setDuration(SCROLL_DURATION).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setMargin(((Integer) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    protected abstract int getRefreshView();

    /**
     * Collapses the height with animation and returns to normal; the top margin is left as it is.
     */
    public void reset(){
        smoothScrollHeightTo(0);
        setState(STATE_NOMAL);
    }

    void setIsNeedRefresh(boolean enable){
        isNeedRefresh = enable;
    }

    /**
     * Puts the header straight into its fully open position without animation and makes the
     * content visible; the state is not changed.
     */
    public void resetLoadState(){
        setMargin(0);
        setVisiableHeight(mMeasuredHeight);
        if (mView.getVisibility() != View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }
}
