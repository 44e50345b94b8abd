/*
 * Abstract FrameLayout that hosts a call screen and passes the hosting activity's lifecycle, key,
 * orientation, saved-state and activity-result events on to a StateManager, while subclasses
 * supply the view layers through the UIProvider getters. inflaterCallView must run first.
 * onResume, onPause, onDestroy and the key handlers use mStateManager or mReleasable without a
 * null check, whereas saving state, orientation changes and activity results check for null.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.model.CallStyle;
import com.lanvilio.call.state.StateManager;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.manager.ScreenCaptureManager;

public abstract class BaseCallViewGroup extends FrameLayout implements UIProvider {
    private final static String TAG = "BaseCallViewGroup";
    protected StateManager mStateManager;
    protected Handler mHandler;

    protected AppCompatActivity mActivity;
    protected CallBack.Releasable mReleasable;

    /**
     * Kept for subclasses; holds whatever inflaterCallView received, possibly null on a fresh
     * start.
     */
    protected Bundle mSavedInstanceState = null;

    public BaseCallViewGroup(Context context) {
        super(context);
    }

    public BaseCallViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCallViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseCallViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a new releasable, handler and StateManager for each call; calling it again replaces
     * them without releasing the previous StateManager.
     */
    public void inflaterCallView(Bundle savedInstanceState, AppCompatActivity activity) {
        mSavedInstanceState = savedInstanceState;
        mActivity = activity;
        mReleasable = new CallBack.Releasable();
        mHandler = new Handler();
        mStateManager = new StateManager();
        mHandler = new Handler();
    }

    @Override
    public AppCompatActivity getActivity() {
        return mActivity;
    }

    @Override
    public CallBack.Releasable getReleasable() {
        return mReleasable;
    }

    public void onResume() {
        mStateManager.resume();
    }


    public void onPause() {
        mStateManager.pause();
    }

    public void onDestroy() {
        // The shared releasable is marked released before the state manager exits and is released,
        // and that order is kept.
        mReleasable.setRelease(true);
        mStateManager.exit();
        mStateManager.release();
    }

    public void onBackPressed() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The state manager sees each key first; returning true consumes the event, otherwise
        // FrameLayout handles it as usual.
        if (mStateManager.performKeyEvent(null, keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mStateManager.performKeyEvent(null, keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mStateManager != null) {
            mStateManager.onSaveInstanceState(outState);
        }
    }


    public void onScreenOrientationChanged(int orientation) {
        // Portrait clears the fullscreen flag and every other orientation sets it; mActivity must
        // already be set by inflaterCallView.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mStateManager != null) {
            mStateManager.performScreenOrientationChanged(orientation);
        } else {
            YLog.e(TAG, "onScreenOrientationChanged: mStateManager is null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ScreenCaptureManager receives every result, whatever the request code, before the state
        // manager does.
        ScreenCaptureManager.onActivityResult(data, requestCode, mActivity, resultCode);
        if (mStateManager != null) {
            mStateManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    @Override
    public abstract RelativeLayout getTopOfVideoLayer();

    @Override
    public abstract AudioVideoLayer getVideoLayer();

    @Override
    public abstract FrameLayout getOverlayerLayout();

    @Override
    public abstract VideoPagerView getVideoPagerView();

    @Override
    public abstract View getSharingView();

    @Override
    public abstract ViewGroup getContentView();

    @Override
    public abstract CallStyle getCallStyle();
}
