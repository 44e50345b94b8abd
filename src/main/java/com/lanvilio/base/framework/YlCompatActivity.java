/*
 * Gets its YlActivityDelegate lazily from DelegateFactory the first time any member needs it. Each
 * lifecycle callback goes to the delegate after the framework's own handling, while touch, key and
 * back events are offered to the delegate first. In onCreate, the delegate's beforeCreate runs
 * ahead of super.onCreate, and a true result skips onCreateCustom. The loading spinner is a single
 * Dialog, created on first use and reused, which onDestroy dismisses.
 */
package com.lanvilio.base.framework;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvilio.base.DelegateFactory;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;
import com.lanvilio.base.utils.PermissionHelper;

/**
 * Base activity of the SDK: hands its lifecycle, touch, permission results and fragment switching
 * to the YlActivityDelegate that DelegateFactory makes for it, and shows a loading indicator.
 * Subclasses build their screen in onCreateCustom.
 */
public class YlCompatActivity extends AppCompatActivity {
    private YlActivityDelegate mActivityDelegate;
    private Dialog mLoadingDialog;

    public YlActivityDelegate getActivityDelegate() {
        // Created on demand, so callbacks that arrive before onCreate, or subclass code that runs
        // early, still find a delegate.
        if (mActivityDelegate == null) {
            mActivityDelegate = DelegateFactory.getInstance().getActivityDelegate(this);
        }
        return mActivityDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the delegate acts before fragments are restored; a true
        // result means the subclass's onCreateCustom is not called.
        boolean handled = getActivityDelegate().beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Called after super.onCreate on every creation, whatever beforeCreate returned.
        getActivityDelegate().onCreate(this);
        if (!handled) {
            onCreateCustom(savedInstanceState);
        }
    }

    /**
     * Builds the screen; called from onCreate once the delegate is set up.
     */
    protected void onCreateCustom(Bundle savedInstanceState) {
    }

    /**
     * Whether this activity is put on the delegate's stack that YlActivityDelegate.finishAll
     * closes.
     */
    /** A line of this activity's own log; a subclass may send it elsewhere. */
    protected void println(String msg) {
        // Tagged with the concrete class's simple name, so each subclass logs under its own tag.
        YLog.i(getClass().getSimpleName(), msg);
    }

    public boolean isAttachActivityStack() {
        // Returns false here; a subclass returns true to opt in.
        return false;
    }

    public YlCompatActivity getActivity() {
        return this;
    }

    public CallBack.Releasable getReleasable() {
        // Owned by the delegate; pass it to a CallBack constructor to tie that callback to this
        // screen.
        return getActivityDelegate().getReleasable();
    }

    public PermissionHelper getPermissionHelper() {
        return getActivityDelegate().getPermissionHelper();
    }

    public void setCurrentFragment(YlCompatFragment fragment) {
        getActivityDelegate().setCurrentFragment(fragment);
    }

    public void switchFragment(int id, YlCompatFragment fragment) {
        getActivityDelegate().switchFragment(id, fragment);
    }

    /**
     * Empty hooks for subclasses to override; this class does nothing with permission outcomes
     * itself.
     */
    public void onAfterApplyAllPermission() {
    }

    public void onAfterApplyAllPermissionFail() {
    }

    public void onAfterApplyPermission(String permission) {
    }

    public void showLoading() {
        // In the no-argument form the back key can close the spinner.
        showLoading(true);
    }

    /**
     * Shows a spinner over the screen until hideLoading.
     *
     * @param cancelable whether the back key closes it
     */
    public void showLoading(boolean cancelable) {
        // No spinner is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // An outside touch never closes the spinner; only back may, depending on setCancelable
            // below.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Applied on every call, so the latest caller's choice wins, even for a spinner already
        // showing.
        mLoadingDialog.setCancelable(cancelable);
        // Repeated calls do not stack dialogs; the one spinner stays up until hideLoading.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if the spinner was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so the delegate can look up the views of the new layout.
        getActivityDelegate().onContentChanged();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        getActivityDelegate().onAttachFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getActivityDelegate().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivityDelegate().onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getActivityDelegate().onAttachedToWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getActivityDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getActivityDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the spinner's window is not left attached to a
        // destroyed activity.
        hideLoading();
        super.onDestroy();
        // The delegate is the last to be told, after the framework's own teardown.
        getActivityDelegate().onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getActivityDelegate().onDetachedFromWindow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getActivityDelegate().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivityDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getActivityDelegate().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getActivityDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getActivityDelegate().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivityDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getActivityDelegate().onLowMemory();
    }

    /**
     * The current fragment (see setCurrentFragment) may take the back press first.
     */
    @Override
    public void onBackPressed() {
        // The delegate is told of every back press, even one the fragment then consumes.
        getActivityDelegate().onBackPressed();
        YlCompatFragment fragment = getActivityDelegate().getCurrentFragment();
        // Only an attached fragment is asked; a true return stops the activity's own back
        // handling, such as finishing.
        if (fragment != null && fragment.isAdded() && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true from the delegate consumes the event, so this activity's views never receive it.
        if (getActivityDelegate().dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getActivityDelegate().onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getActivityDelegate().dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delegate receives every permission result after the framework's own handling.
        getActivityDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
