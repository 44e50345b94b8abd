package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.view.BaseCallViewGroup;

/**
 * A call screen (meeting or phone). It hosts the call's view group, which shows the state of the
 * call, and hands it the activity's lifecycle, key, result and permission events. The view group
 * closes the screen when the call goes idle.
 */
public abstract class CallViewGroupActivity extends BaseCallActivity {
    private static final String TAG = "CallViewGroupActivity";

    private BaseCallViewGroup mCallViewGroup;

    protected abstract BaseCallViewGroup createCallViewGroup();

    /**
     * From a context that is not an activity the screen opens in a new task; a screen already
     * open is brought to the front.
     */
    protected static void start(Context context, Class<? extends CallViewGroupActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        YLog.i(TAG, "onCreateCustom " + getClass().getSimpleName());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mCallViewGroup = createCallViewGroup();
        setContentView(mCallViewGroup);
        mCallViewGroup.inflaterCallView(savedInstanceState, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCallViewGroup != null) {
            mCallViewGroup.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCallViewGroup != null) {
            mCallViewGroup.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        YLog.i(TAG, "onDestroy");
        if (mCallViewGroup != null) {
            mCallViewGroup.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCallViewGroup != null) {
            mCallViewGroup.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCallViewGroup != null && mCallViewGroup.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mCallViewGroup != null && mCallViewGroup.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The call goes on while its screen is open, so BACK does not close the screen; the view group
     * gets it.
     */
    @Override
    public void onBackPressed() {
        if (mCallViewGroup != null) {
            mCallViewGroup.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallViewGroup != null) {
            mCallViewGroup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCallViewGroup != null) {
            mCallViewGroup.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onScreenOrientationChanged(int newOrientation) {
        super.onScreenOrientationChanged(newOrientation);
        if (mCallViewGroup != null) {
            mCallViewGroup.onScreenOrientationChanged(newOrientation);
        }
    }
}
