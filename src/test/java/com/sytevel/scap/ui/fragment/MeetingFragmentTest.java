/*
 * Tests the Meeting tab (tab 1 of Home). It covers listing the server's meetings and joining one
 * by a tap, and creating a meeting that the backend stores along with a recording. It also covers
 * creating with camera and mic off, and joining by number from the join screen. Each path ends in
 * assertMeetingScreenIn, which checks that the app's meeting screen is open and that the SDK is in
 * the expected meeting. After each test the meeting is left and the SDK is awaited back at idle,
 * so the next test starts outside a meeting.
 */
package com.sytevel.scap.ui.fragment;

import static com.sytevel.scap.ScapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvilio.JoinMeetingActivity;
import com.lanvilio.view.JoinMeetingDropEditText;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.base.call.MeetingStatus;
import com.lanvilio.ylservice.ServiceManager;
import com.sytevel.scap.R;
import com.sytevel.scap.ScapTestSupport;
import com.sytevel.scap.backend.BackendServer;
import com.sytevel.scap.ui.adapter.MeetingListAdapter;
import com.sytevel.scap.ui.meeting.CreateMeetingActivity;
import com.sytevel.scap.ui.meeting.MeetingSettingActivity;
import com.sytevel.scap.ui.meeting.MyLanvilioMeetingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Meeting tab (the second of Home) and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingFragmentTest {

    private View mTab;

    @BeforeClass
    public static void startBackend() {
        ScapTestSupport.startBackend();
    }

    @Before
    public void openTheTab() {
        mTab = ScapTestSupport.tab(ScapTestSupport.logIn("zhangwei", "123456"), 1).getView();
    }

    @After
    public void leaveTheMeeting() {
        LanvilioSdk.getMeetingService().leave();
        // Waiting for idle ensures the leave has completed before the next test logs in again.
        waitUntil(() -> LanvilioSdk.getMeetingService().getMeetingStatus() == MeetingStatus.STATE_IDLE);
    }

    @Test
    public void theTabListsTheServersMeetingsAndATapJoinsOne() {
        RecyclerView list = mTab.findViewById(R.id.rv_list);
        waitUntil(() -> list.getChildCount() > 0);
        // The first row's name text shows the meeting's subject.
        assertEquals("Morning dispatch", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_text)).getText().toString());
        // the second row is below the list's fold on this screen
        assertEquals("Fishing ban patrol", ((MeetingListAdapter) list.getAdapter()).getItem(1).getSubject());
        list.getChildAt(0).performClick();
        // meeting(0) reads the number from the backend data, so the screen must be in the first
        // stored meeting.
        assertMeetingScreenIn(meeting(0));
    }

    @Test
    public void createMeetingRefusesAnEmptySubjectThenCreatesJoinsAndRecordsIt() {
        mTab.findViewById(R.id.ll_start_meeting).performClick();
        CreateMeetingActivity create = (CreateMeetingActivity) ScapTestSupport.next();
        create.findViewById(R.id.create_meeting).performClick();
        // The toast is read without waiting, so the empty-subject refusal must happen within the
        // click itself.
        assertEquals("请输入执法主题", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.input)).setText("Harbour check");
        create.findViewById(R.id.create_meeting).performClick();
        JsonArray meetings = BackendServer.data().getAsJsonArray("meetings");
        // The test expects two stored meetings beforehand, so a third, at index 2, is the one just
        // created.
        waitUntil(() -> meetings.size() == 3);
        JsonObject meeting = meetings.get(2).getAsJsonObject();
        assertEquals("Harbour check", meeting.get("subject").getAsString());
        Activity screen = assertMeetingScreenIn(meeting.get("meetingNumber").getAsString());
        JsonArray records = BackendServer.data().getAsJsonArray("records");
        // Records likewise grow from one to two, and the new record carries the new subject.
        waitUntil(() -> records.size() == 2);
        assertEquals("Harbour check", records.get(1).getAsJsonObject().get("subject").getAsString());
        // the meeting cloud records it: the meeting screen says so
        waitUntil(() -> screen.findViewById(com.lanvilio.yltalk.R.id.record_state).getVisibility() == View.VISIBLE);
    }

    @Test
    public void meetingOptionsTurnCameraAndMicOffForTheJoin() {
        mTab.findViewById(R.id.ll_start_meeting).performClick();
        CreateMeetingActivity create = (CreateMeetingActivity) ScapTestSupport.next();
        create.findViewById(R.id.meeting_setting).performClick();
        // Peeking gives the request intent the settings screen was started with, which is needed
        // to hand its result back below.
        Intent settingIntent = shadowOf(create).peekNextStartedActivityForResult().intent;
        MeetingSettingActivity setting = (MeetingSettingActivity) ScapTestSupport.next();
        ((CompoundButton) setting.findViewById(R.id.sw_meeting_camera)).setChecked(false);
        ((CompoundButton) setting.findViewById(R.id.sw_meeting_mic)).setChecked(false);
        setting.findViewById(R.id.btn_meeting_setting_commit).performClick();
        // Robolectric does not deliver activity results by itself, so the settings screen's result
        // code and intent are passed back to the create screen here.
        shadowOf(create).receiveResult(settingIntent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        ((EditText) create.findViewById(R.id.input)).setText("Quiet check");
        create.findViewById(R.id.create_meeting).performClick();
        waitUntil(() -> LanvilioSdk.getMeetingService().getMeetingStatus() == MeetingStatus.STATE_INMEETING);
        // Both send flags must be off in the joined meeting, showing the settings result reached
        // the join.
        assertFalse(ServiceManager.getActiveCall().getMeeting().selfGetInfo().getVideoSendOn());
        assertFalse(ServiceManager.getActiveCall().getMeeting().selfGetInfo().getAudioSendOn());
    }

    @Test
    public void theJoinButtonOpensTheJoinScreenWhichJoinsByNumber() {
        RecyclerView list = mTab.findViewById(R.id.rv_list);
        waitUntil(() -> list.getChildCount() > 0);
        mTab.findViewById(R.id.ll_add_meeting).performClick();
        JoinMeetingActivity join = (JoinMeetingActivity) ScapTestSupport.next();
        ((JoinMeetingDropEditText) join.findViewById(R.id.et_meeting_id)).getEditText().setText(meeting(0));
        join.findViewById(R.id.btn_join).performClick();
        assertMeetingScreenIn(meeting(0));
    }

    private static String meeting(int index) {
        // Reads the backend's current data; the index must exist in the meetings array, or get
        // throws.
        return BackendServer.data().getAsJsonArray("meetings").get(index).getAsJsonObject().get("meetingNumber").getAsString();
    }

    /**
     * The app's meeting screen opens, in the meeting of this number.
     */
    private static Activity assertMeetingScreenIn(String number) {
        // A meeting screen must have been started before next() takes it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity screen = ScapTestSupport.next();
        assertTrue(screen instanceof MyLanvilioMeetingActivity);
        waitUntil(() -> LanvilioSdk.getMeetingService().getMeetingStatus() == MeetingStatus.STATE_INMEETING);
        // The SDK's active call must be in this meeting number, not merely in some meeting.
        assertEquals(number, ServiceManager.getActiveCall().getMeeting().getMeetingNumber());
        assertFalse(screen.isFinishing());
        return screen;
    }
}
