/*
 * A webinar waiting cover that works like WaitingHostPopWindow. It is a containerless fragment
 * whose view initView() attaches to the activity's content view and fills from the MeetingInfo
 * passed to show(). The leave button dismisses the cover and exits the meeting through
 * CallUiController. The mDismissed flag stops duplicate adds and removals.
 */
package com.lanvilio.call.pop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.yltalk.R;

/**
 * Shown while a webinar is still being prepared by its hosts: the webinar's title and number, and
 * a leave button.
 */
public class WebinarWaitingHostPopWindow extends YlCompatFragment implements View.OnClickListener {
    private static final String TAG = "WebinarWaitingHostPopWindow";

    private MeetingInfo mMeetingInfo;
    private ViewGroup mRootView;
    private View mContentView;
    private boolean mDismissed = true;

    public void show(FragmentManager fragmentManager, MeetingInfo meetingInfo) {
        // Stored before the duplicate check, but the texts are only set in initView, so new info
        // passed while the cover is already up is not shown until the view is created again.
        mMeetingInfo = meetingInfo;
        if (!mDismissed) {
            return;
        }
        // Marked as shown before the commit, so a second call made before the fragment attaches
        // returns at the check above.
        mDismissed = false;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // The flag is already true at this point, so a later show() can add the cover again even
        // when this removal is skipped.
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public YlFragmentDelegate getFragmentDelegate() {
        return new YlFragmentDelegate(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_webinar_waiting_pop;
    }

    @Override
    protected void initView(View rootView) {
        mContentView = rootView;
        // With no container id on the add, the view is placed by hand over the activity's content
        // view.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        TextView title = mContentView.findViewById(R.id.webinar_title);
        TextView number = mContentView.findViewById(R.id.webinar_number);
        // A null MeetingInfo leaves the title and number as the layout has them.
        if (mMeetingInfo != null) {
            title.setText(mMeetingInfo.getTitle());
            // The number is formatted into the tk_webinar_number string resource.
            number.setText(getString(R.string.tk_webinar_number, mMeetingInfo.getMeetingNumber()));
        }
        mContentView.findViewById(R.id.webinar_leave).setOnClickListener(this);
        mDismissed = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webinar_leave) {
            // The cover is removed before the exit starts, so it does not stay over the screen
            // during the exit.
            dismiss();
            CallUiController.getInstance().exitMeeting();
        }
    }

    @Override
    public void onDestroyView() {
        // Takes out the view that initView placed in the activity's content view.
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }
}
