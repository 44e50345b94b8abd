/*
 * Robolectric test of the SDK's join screen. With the SDK initialized and logged in, it creates a
 * meeting through MeetingFarSide, types the number and taps join. It then waits on recorded
 * meeting events, first for connected and, after leaving, for finished. A second join screen is
 * then opened to check that the number typed before comes back as its input.
 */
package com.lanvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.api.SdkTestSupport;
import com.lanvilio.sdk.base.call.IMeetingEvent;
import com.lanvilio.sdk.base.call.MeetingStatus;
import com.lanvilio.view.JoinMeetingDropEditText;
import com.lanvilio.yltalk.R;
import com.lanvilio.ylservice.ServiceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's join screen: a number typed in joins that meeting, and the next time the screen
 * offers it from the join history.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingActivityTest {

    @Test
    public void joinsByNumberAndOffersItFromTheHistoryNextTime() throws Exception {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        List<String> events = new ArrayList<>();
        // The listener only records event names; the test waits on this list instead of on fixed
        // delays.
        IMeetingEvent listener = new IMeetingEvent() {
            @Override
            public void onMeetingConnected() {
                events.add("connected");
            }

            @Override
            public void onMeetingFinished(int cause) {
                events.add("finished");
            }
        };
        LanvilioSdk.getMeetingService().addMeetingEvent(listener);
        // The returned number is both what gets typed below and what the second screen must offer.
        String number = MeetingFarSide.createMeeting("Pilot briefing", "Host", "", false);

        ActivityController<JoinMeetingActivity> controller = Robolectric.buildActivity(JoinMeetingActivity.class).setup();
        JoinMeetingActivity activity = controller.get();
        JoinMeetingDropEditText numberView = activity.findViewById(R.id.et_meeting_id);
        numberView.setText(number);
        TextView joinButton = activity.findViewById(R.id.btn_join);
        // Typing a number must enable the join button, or the click below would do nothing.
        assertTrue(joinButton.isEnabled());
        joinButton.performClick();

        ServiceTestSupport.waitFor(() -> events.contains("connected"));
        assertEquals(MeetingStatus.STATE_INMEETING, LanvilioSdk.getMeetingService().getMeetingStatus());
        // Joining also closes the join screen.
        assertTrue(activity.isFinishing());
        LanvilioSdk.getMeetingService().leave();
        // Waits for finished so that no meeting is in progress when the second screen opens.
        ServiceTestSupport.waitFor(() -> events.contains("finished"));
        controller.destroy();

        JoinMeetingActivity again = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        // The second screen's input fills in after setup, so the test waits for any text before
        // comparing.
        ServiceTestSupport.waitFor(() -> again.getInputMeetingNum().length() > 0);
        assertEquals(number, again.getInputMeetingNum());
        // Removes the listener and logs out so later tests start without them.
        LanvilioSdk.getMeetingService().removeMeetingEvent(listener);
        SdkTestSupport.logout();
    }
}
