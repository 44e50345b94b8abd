/*
 * init inflates the bar, adds it to the content view and registers it with the video layer. It
 * binds the duration text to a DurationHelper and the signal icon to SignalLevelUtil. Then it
 * listens for lock changes and places the bar above the menu. As an overlay bar it follows show
 * and hide. switchMediaType places it again, and destroy stops the duration count, removes the
 * listener and removes the view. A tap on the bar opens CallDataActivity with
 * VideoContent.REQ_CODE_CALLDATA as the request code.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.calldata.CallDataActivity;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.utils.DurationHelper;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.yltalk.R;

/**
 * The meeting's duration, the network signal and a lock mark while the meeting is locked, above
 * the bottom bar. A tap opens the call data page.
 */
public class TimerDurationBar extends AbsBar implements View.OnClickListener {
    private ViewGroup mRootView;
    private ViewGroup mTimerBar;
    private DurationHelper mDurationHelper;
    /**
     * This is the active call read at init; updateLock asks its meeting for the lock flag.
     */
    private IHandlerGroup mCallApi;
    private AppCompatImageView mLockImg;

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onLockChanged(int cid, boolean oldData, boolean newData) {
            // The new value passed in is not used; updateLock reads the flag again from the
            // meeting.
            updateLock();
        }
    };

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(uiProvider, talkingState, savedInstanceState);
        mCallApi = ServiceManager.getCallService().getActiveCall();
        mRootView = uiProvider.getContentView();
        mTimerBar = (ViewGroup) LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_timer_duration_bar, mRootView, false);
        mRootView.addView(mTimerBar);
        uiProvider.getVideoLayer().addClickableView(mTimerBar);
        mTimerBar.setOnClickListener(this);

        TextView durationText = mTimerBar.findViewById(R.id.time);
        AppCompatImageView signalImg = mTimerBar.findViewById(R.id.network_signal);
        mLockImg = mTimerBar.findViewById(R.id.conference_lock);

        mDurationHelper = new DurationHelper();
        mDurationHelper.bindTextView(durationText);
        SignalLevelUtil.getInstance().bindView(signalImg);

        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        // Sets the lock mark once from the current state, because the listener only reports later
        // changes.
        updateLock();
        // This runs after addView, so the bar already has the layout params this method changes.
        addTimerBarPostionRule();
    }

    @Override
    public void destroy() {
        super.destroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        // Stops the duration counting that DurationHelper runs for the bound text view.
        mDurationHelper.cancelCallDurationCount();
        if (mRootView != null) {
            mRootView.removeView(mTimerBar);
        }
    }

    @Override
    public boolean isOverLayer() {
        return true;
    }

    @Override
    public void show() {
        if (mInit) {
            mTimerBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mInit) {
            mTimerBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisible() {
        return mTimerBar != null && mTimerBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void switchMediaType(int mediaType) {
        addTimerBarPostionRule();
    }

    @Override
    public void onClick(View v) {
        // The click is only handled when the clicked view has the timer_bar id.
        if (v.getId() == R.id.timer_bar) {
            CallDataActivity.start(mUIProvider.getActivity(), VideoContent.REQ_CODE_CALLDATA);
        }
    }

    private void updateLock() {
        mLockImg.setVisibility(mCallApi.getMeeting().getLock() ? View.VISIBLE : View.GONE);
    }

    private void addTimerBarPostionRule() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTimerBar.getLayoutParams();
        // The params are null if the method runs before the bar has been given layout params, so
        // nothing is changed then.
        if (lp == null) {
            return;
        }
        // The bar goes above menu_container, and ALIGN_PARENT_BOTTOM is removed. With
        // alignWithParent set, the bar falls back to the parent's bottom edge when menu_container
        // is missing or gone.
        lp.addRule(RelativeLayout.ABOVE, R.id.menu_container);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.alignWithParent = true;
        mTimerBar.setLayoutParams(lp);
    }
}
