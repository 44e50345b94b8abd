/*
 * A full-screen waiting cover built as a fragment that has no container. show() adds it by tag,
 * initView() attaches its inflated view to the activity's content view by hand, and
 * onDestroyView() detaches it. The mDismissed flag keeps show() and dismiss() from adding or
 * removing the fragment twice. The leave button calls dismiss() and then the OnLeaveListener.
 */
package com.lanvilio.call.pop;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.delegate.YlFragmentDelegate;
import com.lanvilio.yltalk.R;

/**
 * Covers the connecting screen while the host has not let the user in yet; its leave button hands
 * over to the listener.
 */
public class WaitingHostPopWindow extends YlCompatFragment implements View.OnClickListener {
    private static final String TAG = "WaitingHostPopWindow";

    public interface OnLeaveListener {
        void onLeave();
    }

    private OnLeaveListener mListener;
    private ViewGroup mRootView;
    private View mContentView;
    /**
     * Starts true, so the first show() goes ahead.
     */
    private boolean mDismissed = true;

    public void setListener(OnLeaveListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager fragmentManager) {
        // A repeat show() while the cover is up returns here instead of adding a second fragment
        // under the same tag.
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, TAG);
        // Allowing state loss lets the cover be added even after the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // Set before the manager check, so a later show() can add the cover again even when this
        // removal did nothing.
        mDismissed = true;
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
        return R.layout.tk_waiting_host_pop;
    }

    @Override
    protected void initView(View rootView) {
        mContentView = rootView;
        // The fragment is added without a container id, so its view is attached by hand to the
        // activity's content view, where it covers the screen.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        mContentView.findViewById(R.id.waiting_host_leave).setOnClickListener(this);
        mDismissed = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.waiting_host_leave) {
            // Dismissed before the listener is told, so the listener sees the cover already on its
            // way out.
            dismiss();
            if (mListener != null) {
                mListener.onLeave();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the view that initView added to the activity's content view; without this it
        // would stay on screen after the fragment is gone.
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }
}
