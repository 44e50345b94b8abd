/*
 * Adds the button to the content view in init and removes it in destroy. It reports itself as an
 * overlay, so it is shown and hidden with the other overlay bars. A tap reads the current
 * configuration to choose the opposite orientation, then asks the talking state to schedule the
 * overlay auto-hide again.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.yltalk.R;

/**
 * A button at the side of the meeting screen that turns the screen between portrait and
 * landscape.
 */
public class OrientationView extends AbsBar implements View.OnClickListener {
    private ViewGroup mRootView;
    private View mOrientationView;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(uiProvider, talkingState, savedInstanceState);
        mRootView = uiProvider.getContentView();
        // The view is inflated against mRootView but not attached, so it gets layout params of the
        // root's type; the RelativeLayout.LayoutParams cast below relies on this.
        mOrientationView = LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_orientation_view, mRootView, false);
        mRootView.addView(mOrientationView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mOrientationView.getLayoutParams();
        // Pins the button to the end edge, which is the right edge in left-to-right layouts, and
        // centres it vertically.
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        mOrientationView.setLayoutParams(lp);
        uiProvider.getVideoLayer().addClickableView(mOrientationView);
        mOrientationView.setOnClickListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mRootView != null) {
            mRootView.removeView(mOrientationView);
        }
    }

    @Override
    public boolean isOverLayer() {
        return true;
    }

    @Override
    public void show() {
        // Before init the view is null, so show and hide check mInit first.
        if (mInit) {
            mOrientationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mInit) {
            mOrientationView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisible() {
        return mOrientationView != null && mOrientationView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Any orientation other than landscape, including undefined, counts as portrait. A
        // portrait screen asks for sensor landscape, so either landscape side may be used; a
        // landscape screen asks for fixed portrait.
        boolean portrait = mUIProvider.getActivity().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
        mUIProvider.getActivity().setRequestedOrientation(portrait
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mTalkingState != null) {
            mTalkingState.scheduleOverLayAutoHide();
        }
    }
}
