/*
 * Implements a pull-up "load more" footer. It is an abstract LinearLayout that inflates a layout
 * chosen by the subclass, keeps that child at zero height, and grows it as drag deltas arrive
 * through onMove. The child's layout parameters hold the state: its height is the visible part,
 * capped at the height measured at construction, and its bottom margin stretches the footer
 * further, never below a floor set by setBottomMargin. With loading enabled, reaching full height
 * switches the state to ready. releaseAction then either commits to loading and returns true, or
 * animates the footer closed; refreshComplate collapses it after the load.
 */
package com.lanvilio.base.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseFooterView extends LinearLayout implements BaseView {

    /**
     * When false, drags only stretch the bottom margin and the footer never reaches the ready or
     * loading states; it is set through setNeedLoading.
     */
    private boolean isNeedLoading;
    protected View mView;
    protected int mState = 0;
    /**
     * The lowest bottom margin setMargin allows, and the value the margin animates back to on
     * release.
     */
    private int mBottomMargin;
    private final int SCROLL_DURATION = 300;
    protected Context mContext;
    /**
     * Full height of the inflated content, measured once after the child is added; it caps the
     * visible height and is the threshold for the ready state.
     */
    private int mMeasuredHeight;

    public BaseFooterView(Context context) {
        this(context,null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // getLoadMoreView runs here, inside the base constructor, so an implementation cannot rely
        // on its own instance fields being set yet.
        mView = LayoutInflater.from(context).inflate(getLoadMoreView(),null);

        //设置整个view View
        setGravity(Gravity.TOP);
        setOrientation(LinearLayout.VERTICAL);
        // The child starts with zero height, so the footer stays hidden until a drag grows it.
        android.widget.LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        addView(mView,params);

        // The result of this measure pass is kept as the full height used by every clamp and
        // threshold below.
        measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    public void onMove(float delta) {
        // Below full height, the delta grows or shrinks the visible height. Once full, a positive
        // delta stretches the margin, and a negative one first takes back extra margin down to the
        // floor, then shrinks the height. Example with a measured height of 100 and visible height
        // 80: delta 30 gives 110, which is clamped to 100, and the state becomes ready.
        if (isNeedLoading){
            // 处于可见高度但未加载，超出位置上移
            if (getVisiableHeight() < mMeasuredHeight){
                delta =  getVisiableHeight() + delta;
                setVisiableHeight((int) delta);
            }else if (delta > 0){ // 开始加载，往上滑动
                setMargin((int) (getMargin() + delta));
            }else if (getMargin() > mBottomMargin){//开始加载，往下滑动
                setMargin((int) (getMargin() + delta));
            }else {
                delta =  getVisiableHeight() + delta;
                setVisiableHeight((int) delta);
            }

            // The state is recomputed after every move, so dragging back under full height drops
            // ready back to normal; setState ignores repeated values.
            if (getVisiableHeight() >= mMeasuredHeight){
                setState(STATE_READY);
            }else {
                setState(STATE_NOMAL);
            }
        }else { // 直接往上移动
            // With loading disabled, the footer only stretches by margin and its height never
            // changes.
            setMargin((int) (getMargin() + delta));
        }
    }

    //出现之后的处理 true时刷新
    @Override
    public boolean releaseAction() {
        if (isNeedLoading){
            // Returning true tells the caller a load was triggered; the footer stays at full
            // height and only pulls its extra margin back to the floor.
            if (getVisiableHeight() >= mMeasuredHeight){
                // Prevents re-entering loading while a load is already running, so onLoadingState
                // fires once per load.
                if (mState < STATE_LOADING) {
                    setState(STATE_LOADING);
                }
                smoothScrollMarginTo(mBottomMargin);
                return true;
            }else {
                // Released before full height, the footer animates closed and false is returned.
                setState(STATE_NOMAL);
                smoothScrollHeightTo(0);
            }
        }else {
            smoothScrollMarginTo(mBottomMargin);
        }

        return false;
    }

    /**
     * Animates the bottom margin from its current value to destHeight over SCROLL_DURATION
     * milliseconds; each frame goes through setMargin, so values under the floor are raised to it.
     */
    private void smoothScrollMarginTo(int destHeight)
    {
        ValueAnimator animator = ValueAnimator.ofInt(getMargin(), destHeight);
        animator.setDuration(SCROLL_DURATION).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setMargin(((Integer) animation.getAnimatedValue()));
            }
        });
    }

    /**
     * Animates the visible height the same way; each frame goes through setVisiableHeight and its
     * cap.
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
    }

    @Override
    public void refreshComplate() {
        // The footer collapses only when loading is enabled; the state returns to normal either
        // way, so the next drag can trigger again.
        if (isNeedLoading){
            smoothScrollHeightTo(0);
        }
        setState(STATE_NOMAL);
    }

    public int getVisiableHeight(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mView.getLayoutParams();
        return lp.height;
    }

    /**
     * Negative heights are ignored and leave the current height in place; values above the
     * measured height are capped, so 150 with a measured height of 100 becomes 100.
     */
    public void setVisiableHeight(int height){
        if (height < 0)
            return;
        height = height>mMeasuredHeight?mMeasuredHeight:height;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mView.getLayoutParams();
        lp.height = height;
        mView.setLayoutParams(lp);
    }

    @Override
    public int getState() {
        return mState;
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

    public int getMargin(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Clamps to the floor: with a floor of 20, a request of 5 is stored as 20.
     */
    public void setMargin(int height){
        if (height < mBottomMargin)
            height = mBottomMargin;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.getLayoutParams();
        lp.bottomMargin = height;
        mView.setLayoutParams(lp);
    }

    void setNeedLoading(boolean needLoading){
        isNeedLoading = needLoading;
    }

    /**
     * Sets the floor and applies it at once, so the footer starts stretched by that margin.
     */
    void setBottomMargin(int height){
        mBottomMargin = height;
        setMargin(height);
    }

    protected abstract int getLoadMoreView();

    /**
     * Runs only when the content is attached. The content is re-added with fresh zero-height
     * params, which also clears its margin; the full height is measured again and the margin floor
     * goes back to 0.
     */
    public void reset(){
        if (mView != null && indexOfChild(mView) >= 0){
            removeView(mView);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,0);
            addView(mView,params);
            measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mMeasuredHeight = getMeasuredHeight();
            mBottomMargin = 0;
        }
    }
}
