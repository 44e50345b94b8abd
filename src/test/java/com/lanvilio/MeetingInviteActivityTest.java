/*
 * Robolectric tests of the invite screen. setUp logs in, creates a meeting and an invite through
 * MeetingFarSide, and catches the intent that starts MeetingInviteActivity. It builds the screen
 * from that intent and checks the inviter and title texts. Each test then taps accept or decline.
 * tearDown removes the listener and logs out.
 */
package com.lanvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.api.SdkTestSupport;
import com.lanvilio.sdk.base.call.IMeetingEvent;
import com.lanvilio.sdk.base.call.MeetingStatus;
import com.lanvilio.yltalk.R;
import com.lanvilio.ylservice.ServiceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An invite into a meeting pops up the invite screen; accepting joins the meeting, declining
 * closes the screen and leaves the meeting without us.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteActivityTest {
    /**
     * Filled by the listener below from SDK callbacks; the tests wait on its contents.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final IMeetingEvent mListener = new IMeetingEvent() {
        @Override
        public void onMeetingConnected() {
            mEvents.add("connected");
        }

        @Override
        public void onMeetingFinished(int cause) {
            mEvents.add("finished");
        }
    };
    private String mNumber;
    /**
     * The invite's id, used to poll whether the far side still holds the invite as pending.
     */
    private String mTransId;
    private MeetingInviteActivity mActivity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        LanvilioSdk.getMeetingService().addMeetingEvent(mListener);
        // The app is in front, so the invite screen opens at once.
        Robolectric.buildActivity(Activity.class).setup();
        mNumber = MeetingFarSide.createMeeting("Berth allocation", "Host", "", false);
        mTransId = MeetingFarSide.invite(mNumber, "Captain");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // Started intents are taken one by one until one targets MeetingInviteActivity, and any
        // others are skipped. The one-element array lets the lambda hand the match back out.
        ServiceTestSupport.waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && MeetingInviteActivity.class.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // Building the screen from the caught intent gives it the same extras as the real start.
        mActivity = Robolectric.buildActivity(MeetingInviteActivity.class, started[0]).setup().get();
        assertEquals("Captain invites you to a meeting", ((TextView) mActivity.findViewById(R.id.meeting_invitor)).getText().toString());
        assertEquals("Berth allocation", ((TextView) mActivity.findViewById(R.id.meeting_title)).getText().toString());
    }

    @After
    public void tearDown() {
        LanvilioSdk.getMeetingService().removeMeetingEvent(mListener);
        SdkTestSupport.logout();
    }

    @Test
    public void acceptJoinsTheMeeting() {
        mActivity.findViewById(R.id.confirm).performClick();

        ServiceTestSupport.waitFor(() -> mEvents.contains("connected"));
        assertEquals(MeetingStatus.STATE_INMEETING, LanvilioSdk.getMeetingService().getMeetingStatus());
        // Two members: the meeting's creator and this user.
        assertEquals(2, MeetingFarSide.getMembers(mNumber).size());
        assertTrue(mActivity.isFinishing());

        // Leaving and waiting for finished keeps the meeting state from carrying into the next
        // test.
        LanvilioSdk.getMeetingService().leave();
        ServiceTestSupport.waitFor(() -> mEvents.contains("finished"));
    }

    @Test
    public void rejectClosesTheScreenWithoutJoining() {
        mActivity.findViewById(R.id.cancel).performClick();
        // Waits until the far side no longer holds the invite as pending before checking state.
        ServiceTestSupport.waitFor(() -> !MeetingFarSide.isInvitePending(mTransId));

        assertTrue(mActivity.isFinishing());
        assertEquals(MeetingStatus.STATE_IDLE, LanvilioSdk.getMeetingService().getMeetingStatus());
        // Only the creator remains, because declining never added this user.
        assertEquals(1, MeetingFarSide.getMembers(mNumber).size());
    }
}
