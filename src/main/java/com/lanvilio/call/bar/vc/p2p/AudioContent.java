/*
 * Fills an audio call page on the video layer with the display name, number and header image from
 * the active call's session. init inflates the page, attaches it at once and fills it.
 * switchMediaType refills it, and destroy detaches it. Views are looked up from mRootView after
 * the page is added, so each lookup searches the whole video layer.
 */
package com.lanvilio.call.bar.vc.p2p;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.bar.AbsBar;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.utils.HeaderHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.CallSession;
import com.lanvilio.yltalk.R;

public class AudioContent extends AbsBar {
    private static final String TAG = "AudioContent";
    private Context mContext;
    private IHandlerGroup mCallApi;
    private ViewGroup mRootView;
    private ViewGroup mContentView;
    private CircleImageView mHeaderView;
    private AppCompatImageView mWaitingIconView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private MeetingMemberAction mMemberAction;

    @Override
    public void init(UIProvider uiProvider, AbsTalkingState handler, Bundle savedInstanceState) {
        super.init(uiProvider, handler, savedInstanceState);
        // The active call is captured once at init. Every update reads the session from it.
        mCallApi = ServiceManager.getCallService().getActiveCall();
        mMemberAction = new MeetingMemberAction();
        mContext = mUIProvider.getActivity();
        mRootView = mUIProvider.getVideoLayer();
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.tk_audio_content, mRootView, false);
        // Unlike a page shown on demand, this one is attached as soon as init runs, and it stays
        // until destroy.
        mRootView.addView(mContentView);
        // These lookups start at mRootView, not mContentView, and return the first matching id
        // anywhere in the video layer. They run after addView so the new page's views can be
        // found.
        mHeaderView = mRootView.findViewById(R.id.audio_header);
        mWaitingIconView = mRootView.findViewById(R.id.waiting_icon);
        mTitleView = mRootView.findViewById(R.id.audio_title);
        mSubTitleView = mRootView.findViewById(R.id.audio_sub_title);
        update();
    }

    @Override
    public void destroy() {
        super.destroy();

        if (mRootView != null) mRootView.removeView(mContentView);
    }

    @Override
    public void switchMediaType(int mediaType) {
        // This guard skips the refill when init has not run.
        if (mContentView == null) {
            return;
        }
        update();
    }

    private void update() {
        CallSession callSession = mCallApi.getCall().getSession();
        // The session's display name serves as the title and as the header input; its number
        // serves as the subtitle.
        updateText(callSession.getDisplayName(), callSession.getNumber());
        updateHeader(callSession.getDisplayName());
    }

    private void updateHeader(String info) {
        HeaderHelper.setHeader(mHeaderView, info);
    }

    private void updateText(String meetingName, String subject) {
        mTitleView.setText(meetingName);
        // Each update sets the title colour back to white and makes both text views visible.
        mTitleView.setTextColor(AppWrapper.getResources().getColor(R.color.text_white));
        mSubTitleView.setText(subject);

        mTitleView.setVisibility(View.VISIBLE);
        mSubTitleView.setVisibility(View.VISIBLE);
    }
}
