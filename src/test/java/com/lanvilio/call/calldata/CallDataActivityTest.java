/*
 * Joins a meeting through MeetingTestSupport, lets the far side add Bob and maybe his share, then
 * taps the meeting screen's timer. The tests take the intent that tap started, open
 * CallDataActivity with it and read the labels of the statistics sections. Those values arrive
 * after the page opens, so each test waits for one of them before asserting the rest. The portrait
 * test also changes the configuration to check the send resolution turns with the screen.
 */
package com.lanvilio.call.calldata;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.call.MeetingCallActivity;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The call data page, opened from the meeting screen's timer: it shows the meeting's statistics,
 * the received audio and a received share among them, or the audio and the camera's video when
 * nobody shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallDataActivityTest {

    @After
    public void tearDown() {
        // Leaves the meeting and destroys every screen opened through MeetingTestSupport.open, so
        // the next test starts idle.
        MeetingTestSupport.leave();
    }

    /**
     * Reads the text of a TextView found by id under the given view; a missing view or one of
     * another type makes the test fail with an exception.
     */
    private static String text(View group, int id) {
        return ((TextView) group.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMeetingStatistics() {
        String number = MeetingTestSupport.joinMeeting("Statistics", false);
        int bob = MeetingFarSide.join(number, "Bob");
        MeetingFarSide.share(number, bob, true);
        MeetingCallActivity meeting = MeetingTestSupport.openMeetingScreen();
        // The timer bar appears only after the main looper has run, so it is awaited before it is
        // tapped.
        waitUntil(() -> meeting.findViewById(R.id.timer_bar) != null);

        meeting.findViewById(R.id.timer_bar).performClick();
        // Robolectric records a started activity instead of launching it. The test opens the page
        // with that same intent, so its extras carry over.
        Intent next = shadowOf(meeting).getNextStartedActivity();
        assertEquals(CallDataActivity.class.getName(), next.getComponent().getClassName());
        CallDataActivity activity = MeetingTestSupport.open(CallDataActivity.class, next);

        View audio = activity.findViewById(R.id.calldata_audio);
        // The audio header is filled in once the statistics arrive; the other values are read only
        // after that.
        waitUntil(() -> "Audio".equals(text(audio, R.id.calldata_header)));
        assertEquals("Total receive: 1,430 Kbps", text(activity.findViewById(R.id.ll_device), R.id.total_recv_bandwith));
        View share = activity.findViewById(R.id.calldata_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("1280x720", text(share, R.id.tk_calldata_resolution_recv));
        assertEquals("15 fps", text(share, R.id.tk_calldata_fps_recv));
    }

    @Test
    public void showsAudioAndVideoInAMeetingWithoutShare() {
        String number = MeetingTestSupport.joinMeeting("No share", false);
        MeetingFarSide.join(number, "Bob");
        MeetingCallActivity meeting = MeetingTestSupport.openMeetingScreen();
        waitUntil(() -> meeting.findViewById(R.id.timer_bar) != null);
        // Granting the camera permission first lets the tap turn the camera on.
        shadowOf(meeting.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        meeting.findViewById(R.id.camera).performClick();

        meeting.findViewById(R.id.timer_bar).performClick();
        CallDataActivity activity = MeetingTestSupport.open(CallDataActivity.class, shadowOf(meeting).getNextStartedActivity());

        View audio = activity.findViewById(R.id.calldata_audio);
        View video = activity.findViewById(R.id.calldata_video);
        // With no configuration broadcast the sent video is reported landscape.
        waitUntil(() -> "1280x720".equals(text(video, R.id.tk_calldata_resolution_send)));
        assertEquals("48 Kbps", text(audio, R.id.tk_calldata_bandwidth_recv));
        // With nobody sharing, the share section is gone rather than empty.
        assertEquals(View.GONE, activity.findViewById(R.id.calldata_share).getVisibility());
    }

    @Test
    public void sendsTheCameraUprightInPortrait() {
        MeetingTestSupport.joinMeeting("Portrait", false);
        MeetingCallActivity meeting = MeetingTestSupport.openMeetingScreen();
        waitUntil(() -> meeting.findViewById(R.id.timer_bar) != null);
        shadowOf(meeting.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        meeting.findViewById(R.id.camera).performClick();
        // The broadcast makes the meeting read the orientation again. Robolectric's default
        // configuration is portrait, so the send resolution becomes 720x1280.
        meeting.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));

        meeting.findViewById(R.id.timer_bar).performClick();
        CallDataActivity activity = MeetingTestSupport.open(CallDataActivity.class, shadowOf(meeting).getNextStartedActivity());
        View video = activity.findViewById(R.id.calldata_video);
        waitUntil(() -> "720x1280".equals(text(video, R.id.tk_calldata_resolution_send)));
        // Robolectric changes the qualifiers but sends no broadcast, so the test sends it again
        // and expects 1280x720.
        RuntimeEnvironment.setQualifiers("+land");
        meeting.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        waitUntil(() -> "1280x720".equals(text(video, R.id.tk_calldata_resolution_send)));
    }
}
