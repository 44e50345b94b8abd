package com.sytevel.scap.ui.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.lanvilio.sdk.base.call.MeetingRequest;
import com.sytevel.scap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeetingSettingActivityTest {

    @Test
    public void returnsTheRequestWithTheChosenCameraAndMic() {
        MeetingRequest request = new MeetingRequest();
        request.getMeetingOptions().openCamera = true;
        request.getMeetingOptions().openMic = true;
        request.getMeetingOptions().skipPreview = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingSettingActivity.class)
                .putExtra("MeetingRequest", request);
        MeetingSettingActivity activity = Robolectric.buildActivity(MeetingSettingActivity.class, intent).setup().get();

        CompoundButton camera = activity.findViewById(R.id.sw_meeting_camera);
        assertTrue(camera.isChecked());
        camera.setChecked(false);
        activity.findViewById(R.id.btn_meeting_setting_commit).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MeetingRequest result = shadowOf(activity).getResultIntent().getParcelableExtra("MeetingRequest");
        assertFalse(result.getMeetingOptions().openCamera);
        assertTrue(result.getMeetingOptions().openMic);
        assertTrue(result.getMeetingOptions().skipPreview);
    }
}
