/*
 * Lets the user turn the camera and microphone on or off in a MeetingRequest before joining. The
 * caller starts this screen for a result, with the request as an extra. initData loads the request
 * into the two switches. The commit button writes the switches back and returns the request with
 * RESULT_OK.
 */
package com.sytevel.scap.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.lanvilio.sdk.base.call.MeetingRequest;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppActivity;

/**
 * The options of a meeting about to be joined (camera and microphone on joining): edits the
 * request it is given and returns it under the extra "MeetingRequest".
 */
public final class MeetingSettingActivity extends AppActivity implements View.OnClickListener {

    public static final String KEY_REQUEST = "MeetingRequest";

    private MeetingRequest mRequest;
    private CompoundButton mCameraView;
    private CompoundButton mMicView;

    public static void start(Activity activity, MeetingRequest request, int requestCode) {
        Intent intent = new Intent(activity, MeetingSettingActivity.class);
        // The request goes in as a Parcelable extra under KEY_REQUEST, the key initData reads it
        // back from.
        intent.putExtra(KEY_REQUEST, request);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_setting_activity;
    }

    @Override
    protected void initView() {
        mCameraView = findViewById(R.id.sw_meeting_camera);
        mMicView = findViewById(R.id.sw_meeting_mic);
        findViewById(R.id.btn_meeting_setting_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRequest = getIntent().getParcelableExtra(KEY_REQUEST);
        // Started without a request, the screen works on a new default MeetingRequest, so the
        // switches still get values.
        if (mRequest == null) {
            mRequest = new MeetingRequest();
        }
        mCameraView.setChecked(mRequest.getMeetingOptions().openCamera);
        mMicView.setChecked(mRequest.getMeetingOptions().openMic);
    }

    /**
     * Only the commit button uses this listener, so leaving by back sets no result and sends no
     * request back.
     */
    @Override
    public void onClick(View view) {
        // Only these two option fields change; the rest of the request goes back as it came.
        mRequest.getMeetingOptions().openCamera = mCameraView.isChecked();
        mRequest.getMeetingOptions().openMic = mMicView.isChecked();
        setResult(RESULT_OK, new Intent().putExtra(KEY_REQUEST, mRequest));
        finish();
    }
}
