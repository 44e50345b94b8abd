/*
 * Forwards an incoming-call push to the app's normal entry point and then closes itself, so it
 * never stays on screen. When created, it reads the data URI from the intent it was started with.
 * It puts that URI on the package's own launch intent and starts that intent. Any failure along
 * the way is only logged.
 */
package com.lanvilio.vc.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.call.helper.YLogHelper;

/**
 * @desc 将推送来电的数据转交给应用的启动页
 */

public class PushIncomingActivity extends YlTitleBarActivity implements ICallActivity {

    private static final String TAG = "PushIncomingActivity";
    public static final String SCHEME_INCOMING = "incoming";
    public static final String KEY_STATE = "state";
    public static final String KEY_CALLID = "callid";

    public static final String SCHEME_MEETING_INVITE = "meetinginvite";

    private int mState = 0;
    private String mCallId = "";

    @Override
    protected void println(String msg) {
        YLog.i(TAG, msg);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // The launch intent must be started before finish(), because finish() only closes this
        // activity and does not undo anything already started.
        handleAction();
        finish();
    }

    public void handleAction() {
        Intent intent = getIntent();
        YLogHelper.logI(TAG, "getIncomingParam", intent.toURI().toString());
        try {
            Uri uri = intent.getData();
            String packageName = AppWrapper.getApp().getPackageName();
            // getLaunchIntentForPackage may return null. That null, or any other failure while
            // building or starting the intent, falls into the catch below and is only logged, so
            // no screen opens.
            Intent launchIntent = AppWrapper.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
            // Only the data URI is carried over; extras on the push intent are not copied to the
            // launch intent.
            launchIntent.setData(uri);
            startActivity(launchIntent);
        } catch (Exception e) {
            YLogHelper.logE(TAG, "getIncomingParam", e.getLocalizedMessage());
        }
    }

}
