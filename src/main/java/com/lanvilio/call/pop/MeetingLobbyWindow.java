/*
 * Asks the host which groups get into the meeting without waiting, then turns the meeting's lobby
 * on. As with the dial pad, the fragment is added without a container, initView() puts its layout
 * into the activity's content view and registers it with BackStackManager, and onDestroyView()
 * detaches it. Confirm sends setLobby(true, ...) with the two check boxes and closes the window at
 * once; the callback hears onFinish or onCancel later, when the request answers. Cancel, a tap on
 * the root view and BACK all go through cancel(), which closes the window and reports onCancel.
 */
package com.lanvilio.call.pop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.call.utils.WidgetUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAutoAdmitted;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.yltalk.R;

/**
 * Turns the meeting's lobby on: the host picks who still gets in without waiting (invitees,
 * colleagues) and confirms. Cancel, a tap outside or a failed request report onCancel.
 */
public class MeetingLobbyWindow extends YlCompatFragment implements View.OnClickListener {
    private static final String TAG = "MeetingLobbyWindow";

    /**
     * The outcome of the lobby request or of the host backing out; the callback is read when
     * confirm is tapped or cancel() runs.
     */
    public interface MeetingLockCallback {
        void onFinish();

        void onCancel();
    }

    private MeetingLockCallback mCallback;
    private ViewGroup mRootView;
    private View mContentView;
    private CheckBox mInviteeCheck;
    private CheckBox mColleagueCheck;
    /**
     * Starts true so the first show() goes ahead; show() and initView() clear it, dismiss() sets
     * it.
     */
    private boolean mDismissed = true;

    public void setMeetingLockCallback(MeetingLockCallback callback) {
        mCallback = callback;
    }

    public void show(FragmentManager fragmentManager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No container id: initView() places the view itself; commitAllowingStateLoss allows the
        // commit after the activity has saved its state.
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // Off the back stack first, so BackStackManager.pop() finds nothing left to remove
        // afterwards.
        BackStackManager.getInstance().remove(this);
        // Not attached to a manager: only the flag and the back stack change.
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
        return R.layout.tk_meeting_lobby_pop;
    }

    @Override
    protected void initView(View rootView) {
        mContentView = rootView;
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        mInviteeCheck = mContentView.findViewById(R.id.lobby_admit_invitee);
        mColleagueCheck = mContentView.findViewById(R.id.lobby_admit_colleague);
        // Taps on the root view carry the root's id, which is not the confirm id, so they fall
        // through to cancel() just like the cancel button.
        mContentView.setOnClickListener(this);
        mContentView.findViewById(R.id.lobby_confirm).setOnClickListener(this);
        mContentView.findViewById(R.id.lobby_cancel).setOnClickListener(this);
        WidgetUtils.layoutEqualScreenWidth(mContentView.findViewById(R.id.lobby_content), getContext());
        BackStackManager.getInstance().push(this);
        mDismissed = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lobby_confirm) {
            // The check boxes are read once, at the moment of confirming.
            MeetingAutoAdmitted autoAdmitted = new MeetingAutoAdmitted();
            autoAdmitted.setInvitee(mInviteeCheck.isChecked());
            autoAdmitted.setColleague(mColleagueCheck.isChecked());
            // Copied into a final local so the answer, which comes after the window has closed,
            // goes to the callback that was set when confirm was tapped.
            final MeetingLockCallback callback = mCallback;
            ServiceManager.getActiveCall().getMeeting().setLobby(true, autoAdmitted, new GeneralCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    // The base class handles the failure first; then the host's callback hears
                    // onCancel, the same as if the host had backed out.
                    super.onFailure(bizCodeModel);
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            // Closes without waiting for the answer, so neither result handler touches the
            // window's views.
            dismiss();
        } else {
            cancel();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Reports onCancel through cancel(), then lets the base class give the return value.
        cancel();
        return super.onBackPressed();
    }

    /**
     * Closing comes before onCancel, so the window is already off the back stack when the callback
     * runs.
     */
    private void cancel() {
        dismiss();
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        // The layout was added to the content view by hand, so it is detached here by hand.
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }
}
