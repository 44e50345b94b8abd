/*
 * Shows the call duration and the network signal in a bar placed above the menu container in the
 * activity's content view. Tapping the bar opens the call data screen. init inflates and adds the
 * bar, then binds a DurationHelper to the time text and SignalLevelUtil to the signal icon.
 * destroy cancels the duration count and detaches the bar. hide and show do nothing until init has
 * set mInit.
 */
package com.lanvilio.call.bar.vc.p2p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.bar.vc.meeting.VideoContent;
import com.lanvilio.call.calldata.CallDataActivity;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.utils.DurationHelper;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.yltalk.R;

/**
 * 计时、信号和会议锁
 */
public class TimerDurationBar extends AbsBar implements View.OnClickListener {
    private ViewGroup mRootView;
    private ViewGroup mTimerBar;
    private TextView mDurationText;
    private DurationHelper mDurationHelper;
    private IHandlerGroup mCallApi;
    private AppCompatImageView mNetworkSignalImg;
    private AppCompatImageView mLockImg;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState handler, Bundle savedInstanceState) {
        super.init(uiProvider, handler, savedInstanceState);
        mCallApi = ServiceManager.getCallService().getActiveCall();
        // mRootView is the content view the bar is added to below, so destroy removes it from that
        // same parent.
        mRootView = mUIProvider.getContentView();
        mTimerBar = (ViewGroup) LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_timer_duration_bar, mRootView, false);
        mUIProvider.getContentView().addView(mTimerBar);
        mUIProvider.getVideoLayer().addClickableView(mTimerBar);

        mDurationText = mTimerBar.findViewById(R.id.time);
        mNetworkSignalImg = mTimerBar.findViewById(R.id.network_signal);
        mLockImg = mTimerBar.findViewById(R.id.conference_lock);
        // The listener is set on the bar's root. onClick acts only for R.id.timer_bar, so taps
        // open the screen only when the layout root has that id.
        mTimerBar.setOnClickListener(this);

        //时间
        mDurationHelper = new DurationHelper();
        mDurationHelper.bindTextView(mDurationText);

        //信号
        SignalLevelUtil.getInstance().bindView(mNetworkSignalImg);

        addTimerBarPostionRule();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The duration count bound in init is cancelled before the bar is detached.
        mDurationHelper.cancelCallDurationCount();
        if (mRootView != null) mRootView.removeView(mTimerBar);
    }

    @Override
    public void hide() {
        // mTimerBar is null before init, so hide and show check mInit first.
        if (!mInit) return;
        mTimerBar.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (!mInit) return;
        mTimerBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isOverLayer() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.timer_bar) {
            // The screen is opened with VideoContent.REQ_CODE_CALLDATA as its request code.
            CallDataActivity.start(mUIProvider.getActivity(), VideoContent.REQ_CODE_CALLDATA);
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }

    @Override
    public boolean isVisible() {
        return mTimerBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void switchMediaType(int mediaType) {
        super.switchMediaType(mediaType);
        addTimerBarPostionRule();
    }

    public View getContent() {
        return mTimerBar;
    }

    private void addTimerBarPostionRule() {
        if (getContent() == null) return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getContent().getLayoutParams();
        if (layoutParams == null) return;

        // ALIGN_PARENT_BOTTOM is removed so the bar is placed only above menu_container. With
        // alignWithParent set, a missing menu_container puts the bar at the parent's bottom edge.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.menu_container);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.alignWithParent = true;
        getContent().setLayoutParams(layoutParams);
    }
}
