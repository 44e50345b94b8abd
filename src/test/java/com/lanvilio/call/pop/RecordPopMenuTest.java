/*
 * Tests the host's recording and live-stream controls on the meeting screen. Each test opens the
 * screen and taps More. It picks an entry from MorePopMenu through choose and waits for the state
 * to change. It then picks the stop entry in the menu that opened and waits for the state to
 * change back. Recording state is read from the active call's meeting, and stream state from the
 * visibility of the rtmp_state view.
 */
package com.lanvilio.call.pop;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.lanvilio.call.MeetingCallActivity;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Cloud recording and the live stream from the meeting screen: the host starts each from More, and
 * the menu that then opens stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordPopMenuTest {

    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    /**
     * Taps the menu's entry with the tag; returns the menu.
     */
    private static PopWindow choose(FragmentActivity activity, Class<? extends PopWindow> type, int tag) {
        // Runs pending fragment transactions first. The menu is a fragment tagged with its class
        // name and cannot be found until it is committed.
        activity.getSupportFragmentManager().executePendingTransactions();
        PopWindow menu = (PopWindow) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        ListView list = menu.getView().findViewById(R.id.module_lv_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by their item tag, not by position or label.
            if (((PopWindow.Item) list.getAdapter().getItem(i)).tag == tag) {
                list.performItemClick(null, i, i);
                return menu;
            }
        }
        throw new AssertionError("no entry " + tag + " in " + type.getSimpleName());
    }

    private static MeetingRecordStatus recordState() {
        return ServiceManager.getActiveCall().getMeeting().getCloudRecordState();
    }

    @Test
    public void hostStartsAndStopsTheRecording() {
        MeetingTestSupport.joinMeeting("Recorded", true);
        MeetingCallActivity activity = MeetingTestSupport.openMeetingScreen();
        // Recording starts out stopped.
        assertEquals(MeetingRecordStatus.STOP, recordState());
        // The More button may appear only after the screen loads, so the test waits for it.
        waitUntil(() -> activity.findViewById(R.id.rl_more) != null);

        activity.findViewById(R.id.rl_more).performClick();
        choose(activity, MorePopMenu.class, MorePopMenu.TAG_RECORD);
        waitUntil(() -> MeetingRecordStatus.START.equals(recordState()));

        // Picks the entry tagged 3 in the menu opened by the start. The stop shows as the state
        // going back to STOP.
        choose(activity, RecordPopMenu.class, 3);
        waitUntil(() -> MeetingRecordStatus.STOP.equals(recordState()));
    }

    @Test
    public void hostStartsAndStopsTheLiveStream() {
        MeetingTestSupport.joinMeeting("Streamed", true);
        MeetingCallActivity activity = MeetingTestSupport.openMeetingScreen();
        waitUntil(() -> activity.findViewById(R.id.rl_more) != null);
        View live = activity.findViewById(R.id.rtmp_state);
        // The live indicator starts out hidden, and starting the stream shows it.
        assertEquals(View.GONE, live.getVisibility());

        activity.findViewById(R.id.rl_more).performClick();
        choose(activity, MorePopMenu.class, MorePopMenu.TAG_RTMP);
        waitUntil(() -> live.getVisibility() == View.VISIBLE);

        // The entry tagged 1 in RtmpPopMenu ends the stream, which hides the indicator again.
        choose(activity, RtmpPopMenu.class, 1);
        waitUntil(() -> live.getVisibility() == View.GONE);
    }
}
