/*
 * Shows a transparent, undimmed call screen that waits for the call permissions and then moves the
 * call flow on with CheckPermissionStep. A listener is registered with the CallUiController
 * singleton on create and removed on destroy, and it closes the screen once a meeting is entered
 * or a phone call is established. Every close goes through finish, which exits meeting and phone
 * state if permissions are still missing.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.check.CallCheck;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.step.CheckPermissionStep;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.yltalk.R;

public class PermissionActivity extends BaseCallActivity implements ICallActivity {
    private String TAG = PermissionActivity.class.getSimpleName();

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to launch; in both branches
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking another.
     */
    public static void start(Context activity) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.setClass(activity, PermissionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置window背景色透明度
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.tk_permission_activity);
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so permissions granted elsewhere, such as in
        // system settings, are picked up here; while any are missing nothing happens.
        if (CallCheck.checkPermission(this)) {
            YLog.i(TAG, "onResume checkPermission pass");
            CallUiController.getInstance().nextStep(new CheckPermissionStep());
        }
    }

    @Override
    public void onAfterApplyAllPermission() {
        YLog.i(TAG, "onAfterApplyAllPermission checkPermission pass");
        // Advances before closing, so the permission re-check in finish passes and the call state
        // is kept.
        CallUiController.getInstance().nextStep(new CheckPermissionStep());
        finish();
    }

    @Override
    public void finish() {
        // The listener, the failure callback and the grant callback all close through here, so
        // leaving without permissions always tears down meeting and phone state.
        if (!CallCheck.checkPermission(this)) {
            YLog.i(TAG, "exitMeetingState When finish PermissionActivity!");
            CallUiController.getInstance().exitMeeting();
            CallUiController.getInstance().exitPhoneState();
        }
        super.finish();
    }

    @Override
    public void onAfterApplyAllPermissionFail() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YLog.i(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + "data=" + (data == null ? "null" : data.toString()));
        // super is not called; the result goes only to the base class's permission helper.
        getPermissionHelper().onActivityResult(requestCode, resultCode, data);
    }

    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onMeetingStateChange(MeetingState meetingState) {
            if (MeetingState.IN_MEETING.equals(meetingState)) {
                finish();
            }
        }

        @Override
        public void onPhoneStateChange(PhoneState phoneState) {
            if (PhoneState.PHONE_ESTABLISH.equals(phoneState)) {
                finish();
            }
        }
    };
}
