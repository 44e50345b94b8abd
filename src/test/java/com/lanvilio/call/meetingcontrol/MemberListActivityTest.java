/*
 * Tests the member list screen against a MeetingFarSide meeting. Helpers lay the RecyclerView out
 * at phone size, read rows back as text or as views, and look up a member's state on the far side
 * by user id. The tests click a row's menu entry or the lobby allow button, then wait until the
 * far side shows the change. UI options are set through MeetingUIController and outlive a single
 * test, so tearDown resets them after leaving the meeting.
 */
package com.lanvilio.call.meetingcontrol;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.sdk.api.MeetingUIController;
import com.lanvilio.sdk.base.call.MeetingUIOptions;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list of a meeting the local user hosts: it shows the members with their roles, a
 * member's controls mute that member (and offer Remove unless the UI options hide it), and a
 * member waiting in the lobby is admitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberListActivityTest {

    /**
     * Leaves the meeting first, then puts the UI options back to defaults, so a test that hid an
     * entry cannot hide it in the next test.
     */
    @After
    public void tearDown() {
        MeetingTestSupport.leave();
        // UI options are process-wide
        new MeetingUIController().setMeetingUIOption(new MeetingUIOptions());
    }

    /**
     * "name [role]" of each participant row on screen.
     */
    private static List<String> rows(MemberListActivity activity) {
        // Lays the list out at 1080 by 1920 on every call, since rows appear only after layout and
        // members can arrive between polls.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            TextView role = row.findViewById(R.id.tv_role);
            // Rows lacking either a name view or a role view are skipped, so only participant rows
            // count.
            if (name != null && role != null) {
                // The role is appended in brackets only when visible, so a member without a shown
                // role reads as the bare name, for example "Bob", while the host reads "Host
                // [Host]".
                rows.add(name.getText() + (role.getVisibility() == View.VISIBLE ? " [" + role.getText() + "]" : ""));
            }
        }
        return rows;
    }

    /**
     * Returns the first laid-out row whose name matches exactly and fails the test if there is
     * none. It depends on an earlier rows call having laid the list out.
     */
    private static View rowOf(MemberListActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Asks the far side, not the screen, so the check follows the meeting's actual state. An
     * unknown id fails the test.
     */
    private static boolean inLobby(String number, int userId) {
        for (MemberInfo member : MeetingFarSide.getMembers(number)) {
            if (member.getUserId() == userId) {
                return member.getInLobby();
            }
        }
        throw new AssertionError("no member " + userId);
    }

    /**
     * Reads whether the far side sees the member sending audio. It starts true, and the Mute entry
     * turns it off.
     */
    private static boolean sendsAudio(String number, int userId) {
        for (MemberInfo member : MeetingFarSide.getMembers(number)) {
            if (member.getUserId() == userId) {
                return member.getAudioSendOn();
            }
        }
        throw new AssertionError("no member " + userId);
    }

    @Test
    public void showsTheMembersWithTheirRolesAndMutesOne() {
        String number = MeetingTestSupport.joinMeeting("Members", true);
        int bob = MeetingFarSide.join(number, "Bob");
        MemberListActivity activity = MeetingTestSupport.open(MemberListActivity.class, null);

        List<String> expected = new ArrayList<>();
        expected.add("Host [Host]");
        expected.add("Ann(Me) [Host]");
        expected.add("Bob");
        // containsAll is used because rows can come in any order and over several layouts. The
        // size check that follows rules out extra rows.
        waitUntil(() -> rows(activity).containsAll(expected));
        assertEquals(3, rows(activity).size());
        assertEquals("Participants (3)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        assertTrue(sendsAudio(number, bob));
        rowOf(activity, "Bob").performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Looks up the Mute entry by its label. If the label occurs more than once, the last match
        // wins.
        int mute = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Mute".equals(items.getAdapter().getItem(i).toString())) {
                mute = i;
            }
        }
        items.performItemClick(null, mute, mute);
        // Muting takes effect through the meeting, so the test waits for the far side to see audio
        // off.
        waitUntil(() -> !sendsAudio(number, bob));
    }

    /** The entries of a member's menu, opened from the member's row. */
    private static List<String> menuOf(MemberListActivity activity, String name) {
        // Opens the row's menu, reads every label, then dismisses the menu so the next call's
        // latest dialog is the new one.
        rowOf(activity, name).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            labels.add(items.getAdapter().getItem(i).toString());
        }
        ShadowDialog.getLatestDialog().dismiss();
        return labels;
    }

    @Test
    public void uiOptionsHideRemoveInAMembersMenu() {
        String number = MeetingTestSupport.joinMeeting("Options", true);
        // The option is set before the member joins and the screen opens. no_member_remove drops
        // the remove entry from a member's menu.
        MeetingUIOptions options = new MeetingUIOptions();
        options.no_member_remove = true;
        new MeetingUIController().setMeetingUIOption(options);
        MeetingFarSide.join(number, "Bob");
        MemberListActivity activity = MeetingTestSupport.open(MemberListActivity.class, null);
        waitUntil(() -> rows(activity).contains("Bob"));
        assertFalse(menuOf(activity, "Bob").contains("Remove from meeting"));

        // Resetting the options while the screen stays open brings the entry back the next time
        // the menu opens, so the menu reads the options each time it is shown.
        new MeetingUIController().setMeetingUIOption(new MeetingUIOptions());
        assertTrue(menuOf(activity, "Bob").contains("Remove from meeting"));
    }

    @Test
    public void hostAdmitsAMemberFromTheWaitingRoom() {
        String number = MeetingTestSupport.joinMeeting("Lobby", true);
        // The lobby is turned on before the member joins, so the far side holds that member in the
        // lobby.
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        setting.setLobbyEnabled(true);
        MeetingFarSide.setSetting(number, setting);
        int bob = MeetingFarSide.join(number, "Bob");
        assertTrue(inLobby(number, bob));
        MemberListActivity activity = MeetingTestSupport.open(MemberListActivity.class, null);

        // The lobby row is the one whose allow button is visible.
        waitUntil(() -> lobbyRow(activity) != null);
        View row = lobbyRow(activity);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Clicking allow admits the member. The far side clears the lobby flag, then the screen
        // shows the member as a participant with no lobby row left.
        row.findViewById(R.id.tv_lobbyAllow).performClick();
        waitUntil(() -> !inLobby(number, bob));
        waitUntil(() -> rows(activity).contains("Bob") && lobbyRow(activity) == null);
    }

    /**
     * Calls rows only to lay the list out. Returns the first row whose allow button is visible, or
     * null when nobody is waiting.
     */
    private static View lobbyRow(MemberListActivity activity) {
        rows(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View allow = list.getChildAt(i).findViewById(R.id.tv_lobbyAllow);
            if (allow != null && allow.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
