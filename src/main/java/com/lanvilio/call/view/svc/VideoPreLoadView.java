/*
 * Shows a full-size loading overlay whose image spins once per second without end, paused while
 * hidden.
 */
package com.lanvilio.call.view.svc;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lanvilio.yltalk.R;

class VideoPreLoadView extends FrameLayout {

    private ObjectAnimator mObjectAnimator;

    public VideoPreLoadView(Context context) {
        this(context, null);
    }

    public VideoPreLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pre_loading,this,true);
        View imageView = findViewById(R.id.iv_preLoading);
        // The rotation animator starts at construction, so a new overlay is visible and spinning
        // until hide is called.
        mObjectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        mObjectAnimator.setDuration(1000);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);// 循环模式
        mObjectAnimator.start();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tk_bg_video));
    }

    /**
     * Resumes and hides the animation along with visibility, so a hidden overlay does not keep
     * animating.
     */
    public void show(){
        mObjectAnimator.resume();
        setVisibility(VISIBLE);
    }

    public void hide(){
        mObjectAnimator.pause();
        setVisibility(GONE);
    }

    /**
     * Ends the animation for good; called from the container's release.
     */
    public void onDestroy(){
        mObjectAnimator.end();
    }
}
