/*
 * Routes to the active call screen by reading the CallUiController UI state once at creation. It
 * opens MeetingCallActivity or PhoneCallActivity to match, and finishes itself in each listed
 * case.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.call.helper.YLogHelper;

public class TransferActivity extends Activity implements ICallActivity {
    private String TAG = TransferActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (CallUiController.getInstance().getCallUiState()) {
            case MEETING:
                startActivity(new Intent(this, MeetingCallActivity.class));
                finish();
                break;
            case PHONE:
                startActivity(new Intent(this, PhoneCallActivity.class));
                finish();
                break;
            case IDLE:
                // IDLE has no call to show, so it only logs an error and closes.
                YLogHelper.logE(TAG, "", "error when state is Idle");
                finish();
                break;
        }
    }
}
