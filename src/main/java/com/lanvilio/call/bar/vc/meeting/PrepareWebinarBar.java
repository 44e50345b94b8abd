/*
 * init adds a hidden banner and registers a meeting listener; destroy removes the listener, clears
 * the handler and removes the banner. Each webinar start event is posted to the main looper. There
 * it shows the banner and schedules mHideTask, which hides it SHOW_TIME later.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.yltalk.R;

/**
 * Tells the people in a webinar that is being prepared when the webinar starts (its audience is let
 * in then): a banner under the top bar for a few seconds.
 */
public class PrepareWebinarBar extends AbsBar {
    /**
     * Time the banner stays up, in milliseconds: 5000 ms is 5 seconds.
     */
    private static final long SHOW_TIME = 5000;

    private ViewGroup mRootView;
    private View mBanner;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            mBanner.setVisibility(View.GONE);
        }
    };

    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onWebinarStarted(int talkId) {
            // Posting to the main looper makes the view change run on the UI thread, whatever
            // thread calls the listener.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A show posted after destroy finds mInit false and leaves the removed banner
                    // alone.
                    if (!mInit) {
                        return;
                    }
                    mBanner.setVisibility(View.VISIBLE);
                    // Removing the pending hide first makes a repeat event restart the full time.
                    // For example, events at 0 s and 3 s hide the banner at 8 s, not at 5 s.
                    mHandler.removeCallbacks(mHideTask);
                    mHandler.postDelayed(mHideTask, SHOW_TIME);
                }
            });
        }
    };

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(uiProvider, talkingState, savedInstanceState);
        mRootView = uiProvider.getContentView();
        mBanner = LayoutInflater.from(uiProvider.getActivity()).inflate(R.layout.tk_prepare_webinar_bar, mRootView, false);
        mRootView.addView(mBanner);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        // With alignWithParent set, the banner falls back to the parent's top edge if top_bar is
        // missing or gone.
        lp.addRule(RelativeLayout.BELOW, R.id.top_bar);
        lp.alignWithParent = true;
        mBanner.setLayoutParams(lp);
        mBanner.setVisibility(View.GONE);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        // The null token drops every pending show and hide from this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (mRootView != null) {
            mRootView.removeView(mBanner);
        }
    }
}
