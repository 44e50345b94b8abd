package com.lanvilio.call.pop;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Cloud recording from the meeting screen: the host starts it from More, and the record menu that
 * then opens stops it.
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
        activity.getSupportFragmentManager().executePendingTransactions();
        PopWindow menu = (PopWindow) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        ListView list = menu.getView().findViewById(R.id.module_lv_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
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
        MeetingCallActivity activity = Robolectric.buildActivity(MeetingCallActivity.class).setup().get();
        assertEquals(MeetingRecordStatus.STOP, recordState());
        waitUntil(() -> activity.findViewById(R.id.rl_more) != null);

        activity.findViewById(R.id.rl_more).performClick();
        choose(activity, MorePopMenu.class, MorePopMenu.TAG_RECORD);
        waitUntil(() -> MeetingRecordStatus.START.equals(recordState()));

        choose(activity, RecordPopMenu.class, 3);
        waitUntil(() -> MeetingRecordStatus.STOP.equals(recordState()));
    }
}
