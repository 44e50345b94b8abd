/*
 * Receives the lifecycle callbacks of a YlCompatFragment, logs them, and adds back handling,
 * permission forwarding and an optional state machine. The StateMachine is created by the first
 * transitTo. From then on it receives resume and pause, activity results, saved and restored
 * state, and any back press the fragment back stack does not consume, until onDestroyView shuts it
 * down. A back press that arrives after the host state was saved is remembered and replayed in
 * onStart. A releasable handle is renewed in onAttach(Activity) and released in onDetach.
 */
package com.lanvilio.base.framework.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.state.State;
import com.lanvilio.base.framework.state.StateMachine;
import com.lanvilio.base.utils.PermissionHelper;

public class YlFragmentDelegate implements PermissionHelper.OnApplyPermissionListener {
    private static final String TAG = "YlFragmentDelegate";
    private PermissionHelper mPermissionHelper;
    protected YlCompatFragment mFragment;

    /**
     * 是否在onSaveInstanceState之后，调用了popBackStack
     * 确保在onStart时再进行一次popBackStack, 否则popBackStack会抛出IllegalStateException
     */
    private boolean mPopBackStack = false;
    /**
     * Null until transitTo first runs, and every forwarding call checks for null, so fragments
     * that never use states skip it. shutDown in onDestroyView leaves the reference in place, so a
     * later transitTo reuses the same machine.
     */
    private StateMachine mStateMachine;

    /**
     * Replaced with a fresh instance in onAttach(Activity), then released and set to null in
     * onDetach, so getReleasable returns null between a detach and the next attach.
     */
    private CallBack.Releasable mReleasable = new CallBack.Releasable();

    public CallBack.Releasable getReleasable() {
        return mReleasable;
    }

    public void printLog(String log) {
        YLog.i("YlFragmentDelegate", mFragment.toString() + " " + log);
    }

    public YlFragmentDelegate(YlCompatFragment fragment) {
        mFragment = fragment;
    }

    public void onAttach(Context context) {
        printLog("onAttach context");
    }

    public void onAttach(Activity activity) {
        printLog("onAttach activity");
        // Only this overload renews the handle; onAttach(Context) leaves it as it is.
        mReleasable = new CallBack.Releasable();
    }

    public void onAttachFragment(Fragment childFragment) {
        printLog("onAttachFragment");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        printLog("onActivityCreated");
    }

    public void onCreate(Bundle savedInstanceState) {
        printLog("onCreate");
        // Routes permission outcomes back to this delegate's callbacks; getPermissionHelper builds
        // the same setup if it is needed before onCreate.
        mPermissionHelper = new PermissionHelper(mFragment);
        mPermissionHelper.setOnApplyPermissionListener(this);
    }

    public void onCreateView() {
        printLog("onCreateView");
    }

    public void onViewCreated(View view) {
        printLog("onViewCreated");
    }

    public void onAfterViewCreated() {
        printLog("onAfterViewCreated");
    }


    public void onStart() {
        printLog("onStart");
        // Replays a back press that onBackPressed deferred. The flag is cleared first so the
        // replay can set it again if the state is still saved.
        if (mPopBackStack) {
            mPopBackStack = false;
            onBackPressed();
        }
    }

    public void onResume() {
        printLog("onResume");
        if (mStateMachine != null) {
            mStateMachine.onResume();
        }

    }

    public void onPause() {
        printLog("onPause");
        if (mStateMachine != null) {
            mStateMachine.onPause();
        }
    }

    public void onStop() {
        printLog("onStop");
    }

    public void onDestroy() {
        printLog("onDestroy");
    }

    public void onDestroyView() {
        printLog("onDestroyView");
        // Drops any deferred back press, so it is not replayed after the view is gone.
        mPopBackStack = false;
        if (mStateMachine != null) {
            mStateMachine.shutDown();
        }
    }

    public void onDetach() {
        if (mReleasable != null) {
            mReleasable.setRelease(true);
            mReleasable = null;
        }
        printLog("onDetach");
    }

    public void onHiddenChanged(boolean hidden) {
        printLog("onHiddenChanged " + hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        printLog("setUserVisibleHint " + isVisibleToUser);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        printLog("onActivityResult" + ".requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + (data == null ? "null" : data.toString()));
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode, resultCode, data);
        }

        // Results go to both the permission helper and the state machine, whichever one issued the
        // request code.
        if (mStateMachine != null) {
            mStateMachine.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onAfterApplyAllPermission() {
        mFragment.onAfterApplyAllPermission();
    }

    @Override
    public void onAfterApplyAllPermissionFail() {
    }

    @Override
    public void onAfterApplyPermission(String permission) {
        mFragment.onAfterApplyPermission(permission);
    }


    public PermissionHelper getPermissionHelper() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(mFragment);
            mPermissionHelper.setOnApplyPermissionListener(this);
        }
        return mPermissionHelper;
    }

    public void onSaveInstanceState(Bundle outState) {
        printLog("onSaveInstanceState");
        if (mStateMachine != null) {
            mStateMachine.onSaveInstanceState(outState);
        }
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        printLog("onViewStateRestored savedInstanceState is null:" + (savedInstanceState == null));
        // Restoring is skipped on a fresh start, when there is no saved bundle.
        if (mStateMachine != null && savedInstanceState != null) {
            mStateMachine.onRestoreInstanceState(savedInstanceState);
        }
    }

    public boolean onBackPressed() {
        printLog("onBackPressed");
        // A detached fragment reports the press as not handled.
        if (mFragment.getActivity() == null) {
            return false;
        }

        FragmentManager fragmentManager = mFragment.getActivity().getSupportFragmentManager();
        if (fragmentManager == null) {
            return false;
        }

        int fragmentStackCount = fragmentManager.getBackStackEntryCount();
        YLog.d(TAG, "onBackPressed. getBackStackEntryCount:" + fragmentStackCount);
        if (fragmentStackCount > 0) {
            // Reports the press as handled now and leaves the actual pop to onStart through
            // mPopBackStack.
            if (fragmentManager.isStateSaved()) {
                mPopBackStack = true;
                YLog.i(TAG, "onBackPressed fragment StateSaved");
                return true;
            }
            // popBackStack only enqueues the pop, so the fragment list read next is still the one
            // from before it. The fragment at index count-1 becomes the current one, for example
            // the fragment at index 1 with 2 entries, after checks on the list size and the type.
            fragmentManager.popBackStack();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragmentStackCount - 1 < fragments.size()
                    && fragments.get(fragmentStackCount - 1) instanceof YlCompatFragment) {
                ((YlCompatActivity) mFragment.getActivity()).
                        setCurrentFragment((YlCompatFragment) fragments.get(fragmentStackCount - 1));
            }
            return true;
        } else if (mStateMachine != null) {
            // With an empty back stack, the state machine decides if there is one; otherwise the
            // press is not handled.
            return mStateMachine.onBackPressed();
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        printLog("onConfigurationChanged");
    }

    public StateMachine getStateMachine() {
        return mStateMachine;
    }

    /**
     * A null state is logged and ignored, and the first valid call creates the machine.
     */
    public void transitTo(State toState) {
        if (toState == null) {
            YLog.e(TAG, "transitTo State is null");
            return;
        }
        if (mStateMachine == null) {
            printLog("State Machine Init");
            mStateMachine = new StateMachine();
        }
        mStateMachine.transitTo(toState);
    }

    /**
     * 获取入口type
     *
     * @return 入口type，无法获取Intent时返回-1，Bundle中未设置时返回0
     */
    public int getEntranceType() {
        // Stays -1 when the fragment, activity or intent is missing, and also when the intent
        // carries no "KEY_BUNDLE" bundle. A bundle without "entrance_type" yields 0.
        int entranceType = -1;
        if (mFragment != null && mFragment.getActivity() != null && mFragment.getActivity().getIntent() != null) {
            Bundle bundle = mFragment.getActivity().getIntent().getBundleExtra("KEY_BUNDLE");
            if (bundle != null) {
                entranceType = bundle.getInt("entrance_type", 0);
            }
        }
        return entranceType;
    }

}
