/*
 * Runs the meeting call screens end to end against MeetingFarSide, which creates meetings, adds
 * guests and acts on the local user as the host would. setUp starts the call module in a fresh
 * folder and signs in. Each test then drives the screens with clicks and dialogs and polls
 * CallUiController's pre-meeting and meeting states until the expected one arrives. Tests that
 * stay in a meeting leave it and wait for IDLE, so no call outlives them. tearDown signs out and
 * resets the process-wide UI options. join and host are the two ways in: join walks the password,
 * preview and mobile-network steps, while host creates a meeting with the preview skipped.
 */
package com.lanvilio.call;

import static com.lanvilio.call.CallScreensTestSupport.click;
import static com.lanvilio.call.CallScreensTestSupport.openStarted;
import static com.lanvilio.call.CallScreensTestSupport.signOut;
import static com.lanvilio.call.CallScreensTestSupport.startCallModule;
import static com.lanvilio.call.CallScreensTestSupport.waitIdle;
import static com.lanvilio.call.CallScreensTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.aqua.meeting.types.SpeakMode;
import com.lanvilio.call.action.MediaAction;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.meetingcontrol.MemberListActivity;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.pop.MorePopMenu;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.sdk.api.MeetingUIController;
import com.lanvilio.sdk.base.call.MeetingUIOptions;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.yltalk.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Meetings on the call screens: joining by number through the preview, the mobile-network notice
 * and a password asked again after a wrong one; waiting for the host; the microphone and camera
 * buttons; leaving, and ending a meeting for everyone as its host; the UI options, the More menu and
 * the waiting room; the member list names the user by the account; a far-side host acting on the
 * user (mute and asks, a raised hand let speak, the waiting room and removal, a stopped share).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingCallActivityTest {
    /**
     * Gives each test a fresh work dir for the services started in setUp.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @After
    public void tearDown() {
        signOut();
        // UI options are process-wide
        new MeetingUIController().setMeetingUIOption(new MeetingUIOptions());
    }

    private Application mApp;
    /**
     * One shared controller instance, so tests wait for it to reach IDLE before they end.
     */
    private final CallUiController mController = CallUiController.getInstance();

    @Before
    public void setUp() throws Exception {
        mApp = startCallModule(mTmp.getRoot());
        // Camera and microphone start on, which the first mic assertion relies on. The preview
        // stays on so join can click through it; only host and the waiting-host test turn skipping
        // on.
        ServiceManager.getSettingsService().setDefaultOpenCamera(true);
        ServiceManager.getSettingsService().setDefaultOpenMic(true);
        ServiceManager.getSettingsService().setSkipPreviewEnable(false);
    }

    /**
     * Makes the active network a validated cellular one; with the traffic notice on, this is what
     * makes join reach CHECK_NETWORK.
     */
    static void onMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The right button of the dialog the screen shows, after typing the text when given. */
    private static void confirmDialog(String input) {
        // The latest dialog is the one the screen just opened; null here means it opened none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        if (input != null) {
            ((EditText) dialog.findViewById(com.lanvilio.base.R.id.bs_dialog_input)).setText(input);
        }
        // Goes through click, so a second passes on the main looper first and the screens'
        // double-click guard accepts the click.
        click(dialog.findViewById(com.lanvilio.base.R.id.bs_dialog_right));
    }

    /**
     * Finds the local member in the far side's list by the user id the active meeting reports. It
     * throws if the user is absent, so a wait built on it fails at once instead of timing out.
     */
    private MemberInfo self(String number) {
        int userId = ServiceManager.getActiveCall().getMeeting().selfGetUserId();
        for (MemberInfo member : MeetingFarSide.getMembers(number)) {
            if (member.getUserId() == userId) {
                return member;
            }
        }
        throw new AssertionError("not in the meeting");
    }

    /** Joins by number (password asked again after a wrong one), on a mobile network. */
    private ActivityController<MeetingCallActivity> join(String number) {
        // With the traffic notice on and a mobile network, the flow stops at CHECK_NETWORK after
        // the preview.
        ServiceManager.getSettingsService().setTrafficNotice(true);
        onMobileNetwork(mApp);
        // Records every pre-meeting state announced to listeners, so the test checks that PREVIEW
        // was announced and not only reached.
        List<PreMeetingState> told = new ArrayList<>();
        CallStateListener listener = new CallSateListenerAdapter() {
            @Override
            public void onPreMeetingStateChange(PreMeetingState state, int time, String meetingId) {
                told.add(state);
            }
        };
        mController.addUiStateChangeListener(listener);
        // "0000" is not the meeting's password (the meeting was created with "4321"), so the far
        // side turns it down and the flow goes to INPUT_PASSWORD.
        CallEntrance.joinMeeting(mApp, number, "0000", true);
        waitUntil(() -> PreMeetingState.INPUT_PASSWORD.equals(mController.getPreMeetingState()));
        openStarted(mApp, InputPasswordActivity.class);
        // Types the meeting's real password into the dialog of the password screen.
        confirmDialog("4321");

        // The screens waiting on the pre-meeting state (the join page's spinner) hear of the
        // preview.
        waitUntil(() -> told.contains(PreMeetingState.PREVIEW));
        // Removed before going on so the listener does not outlive this join.
        mController.removeUiStateChangeListener(listener);
        ActivityController<PreviewActivity> preview = openStarted(mApp, PreviewActivity.class);
        // Clicking the preview's open_camera button moves the flow on, and it stops at the network
        // check asserted next.
        click(preview.get().findViewById(R.id.open_camera));

        assertEquals(PreMeetingState.CHECK_NETWORK, mController.getPreMeetingState());
        openStarted(mApp, CheckNetActivity.class);
        // Accepting the mobile-network notice lets the join go through.
        confirmDialog(null);

        ActivityController<MeetingCallActivity> screen = openStarted(mApp, MeetingCallActivity.class);
        // openStarted has already asserted that the flow started this screen before the meeting
        // state is polled for IN_MEETING.
        waitUntil(() -> MeetingState.IN_MEETING.equals(mController.getMeetingState()));
        return screen;
    }

    @Test
    public void joinByNumberWalksThePreMeetingStepsToTheMeetingBars() {
        String number = MeetingFarSide.createMeeting("Review", "Host", "4321", false);
        MeetingCallActivity activity = join(number).get();
        // The meeting's bars: its title and number on top, the controls at the bottom.
        TextView title = activity.findViewById(R.id.top_title);
        assertEquals("Review", title.getText().toString());
        assertNotNull(activity.findViewById(R.id.menu_container));
        assertNotNull(activity.findViewById(R.id.mic));
        // Two members: the far side's host and the local user.
        assertEquals(2, MeetingFarSide.getMembers(number).size());

        // Leaving and waiting for IDLE ends each test that stays in the meeting, so the next one
        // starts with no active call.
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void aMemberWhoComesBeforeTheHostWaitsAndEntersWhenTheHostArrives() {
        String number = MeetingFarSide.createMeetingBeforeHost("Early", "");
        ServiceManager.getSettingsService().setSkipPreviewEnable(true);
        CallEntrance.joinMeeting(mApp, number, "", true);
        waitUntil(() -> PreMeetingState.WAITING_HOST.equals(mController.getPreMeetingState()));
        MeetingCallActivity activity = openStarted(mApp, MeetingCallActivity.class).get();
        // Runs the fragment transactions the screen queued, so its waiting-host view can be found.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.findViewById(R.id.waiting_host_leave));
        // While waiting for the host, the user is not yet a member on the far side.
        assertTrue(MeetingFarSide.getMembers(number).isEmpty());

        // the flow joins again after the wait the cloud asked for, and gets in once the host is
        MeetingFarSide.hostJoins(number, "Host");
        waitUntil(() -> MeetingState.IN_MEETING.equals(mController.getMeetingState()));
        activity.getSupportFragmentManager().executePendingTransactions();
        // The waiting-host view is gone once the meeting is entered.
        assertNull(activity.findViewById(R.id.waiting_host_leave));
        assertEquals(2, MeetingFarSide.getMembers(number).size());

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void micAndCameraButtonsTurnTheMemberAudioAndVideoOffAndOn() {
        String number = MeetingFarSide.createMeeting("Standup", "Host", "4321", false);
        MeetingCallActivity activity = join(number).get();
        // Audio starts on because setUp turned the default microphone on.
        assertTrue(self(number).getAudioSendOn());

        click(activity.findViewById(R.id.mic));
        waitUntil(() -> !self(number).getAudioSendOn());
        click(activity.findViewById(R.id.mic));
        waitUntil(() -> self(number).getAudioSendOn());

        // The camera's starting state is read rather than assumed, so the test only checks that a
        // click flips it.
        boolean videoOn = self(number).getVideoSendOn();
        click(activity.findViewById(R.id.camera));
        waitUntil(() -> self(number).getVideoSendOn() != videoOn);

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void anAttendeeLeavesFromTheTopBar() {
        String number = MeetingFarSide.createMeeting("Sync", "Host", "4321", false);
        ActivityController<MeetingCallActivity> screen = join(number);
        MeetingCallActivity activity = screen.get();

        // The top leave button opens a pop-up whose finish entry, for an attendee, reads as
        // leaving the meeting.
        click(activity.findViewById(R.id.top_leave));
        TextView leave = activity.findViewById(R.id.pop_finish);
        assertEquals(mApp.getString(R.string.tk_leave_meeting), leave.getText().toString());
        click(leave);
        waitIdle();
        assertEquals(MeetingState.IDLE, mController.getMeetingState());
        assertTrue(activity.isFinishing());
        // Only the far side's host is left, so the attendee leaving did not end the meeting.
        assertEquals(1, MeetingFarSide.getMembers(number).size());
        screen.destroy();
    }

    /** Creates a meeting with the local user as its host, skipping the preview. */
    private ActivityController<MeetingCallActivity> host(String subject) {
        // Skipping the preview takes the flow straight to the meeting screen, with no password,
        // preview or network step as in join.
        ServiceManager.getSettingsService().setSkipPreviewEnable(true);
        CallEntrance.createMeeting(mApp, subject, true, true, new ArrayList<>());
        ActivityController<MeetingCallActivity> screen = openStarted(mApp, MeetingCallActivity.class);
        waitUntil(() -> MeetingState.IN_MEETING.equals(mController.getMeetingState()));
        return screen;
    }

    @Test
    public void aRaisedHandShowsTheHostABannerUntilItIsLowered() {
        MeetingCallActivity activity = host("Q and A").get();
        String number = ServiceManager.getActiveCall().getMeeting().getMeetingNumber();
        // The guest's user id is kept for the hand-up calls that follow.
        int guest = MeetingFarSide.join(number, "Guest");
        ListView banners = activity.findViewById(R.id.listView);

        MeetingFarSide.handUp(number, guest, true);
        // Polled because the banner arrives through the core's threads and then the main looper;
        // one raised hand gives one row.
        waitUntil(() -> banners.getAdapter().getCount() == 1);
        TextView text = banners.getAdapter().getView(0, null, banners).findViewById(R.id.message_text);
        // The banner text is the hand-up string formatted with the count, here "1" for the one
        // guest.
        assertEquals(mApp.getString(R.string.tk_msg_other_handup, "1"), text.getText().toString());
        MeetingFarSide.handUp(number, guest, false);
        // Lowering the hand empties the banner list again.
        waitUntil(() -> banners.getAdapter().getCount() == 0);

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void theHostEndsTheMeetingForEveryone() {
        ActivityController<MeetingCallActivity> screen = host("Briefing");
        MeetingCallActivity activity = screen.get();
        String number = ServiceManager.getActiveCall().getMeeting().getMeetingNumber();
        MeetingFarSide.join(number, "Guest");

        click(activity.findViewById(R.id.top_leave));
        TextView end = activity.findViewById(R.id.pop_finish);
        // As host, the same entry reads as ending the meeting for everyone.
        assertEquals(mApp.getString(R.string.tk_end_meeting_for_all), end.getText().toString());
        click(end);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation uses the common module's dialog layout, so its right button is looked
        // up under that module's R.
        click(confirm.findViewById(com.lanvilio.module.common.R.id.module_tv_right));
        waitIdle();
        assertTrue(activity.isFinishing());
        // No members remain, the guest included.
        assertTrue(MeetingFarSide.getMembers(number).isEmpty());
        screen.destroy();
    }

    @Test
    public void aHostLeavingAMeetingNobodyMayEnterBeforeTheHostHandsTheHostRoleOver() {
        ActivityController<MeetingCallActivity> screen = host("Handover");
        MeetingCallActivity activity = screen.get();
        String number = ServiceManager.getActiveCall().getMeeting().getMeetingNumber();
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        // With joining before the host forbidden, the host's leave goes through appointing another
        // host, as the screens below show.
        setting.setAllowJoinBeforeHost(false);
        MeetingFarSide.setSetting(number, setting);
        int guest = MeetingFarSide.join(number, "Guest");

        click(activity.findViewById(R.id.top_leave));
        // pop_leave rather than pop_finish: the host leaves without ending the meeting.
        click(activity.findViewById(R.id.pop_leave));
        AppointPresenterActivity appoint = openStarted(mApp, AppointPresenterActivity.class).get();
        click(appoint.findViewById(R.id.tv_appoint_and_leave));
        waitUntil(() -> MeetingState.IDLE.equals(mController.getMeetingState()));
        List<MemberInfo> left = MeetingFarSide.getMembers(number);
        // Only the guest remains, and now holds the host role.
        assertEquals(1, left.size());
        assertEquals(guest, left.get(0).getUserId());
        assertEquals(MemberRole.HOST, left.get(0).getRole());
        screen.destroy();
    }

    /** Opens More; returns the tags of its entries. */
    private static List<Integer> moreTags(MeetingCallActivity activity) {
        // The menu is opened again on each call by clicking its button.
        click(activity.findViewById(R.id.rl_more));
        // The menu is a fragment, so pending transactions run before it is found by the
        // MorePopMenu class name.
        activity.getSupportFragmentManager().executePendingTransactions();
        PopWindow menu = (PopWindow) activity.getSupportFragmentManager().findFragmentByTag(MorePopMenu.class.getName());
        ListView list = menu.getView().findViewById(R.id.module_lv_menu);
        List<Integer> tags = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each entry's tag names its action, so tests find entries by tag rather than by a
            // fixed position.
            tags.add(((PopWindow.Item) list.getAdapter().getItem(i)).tag);
        }
        return tags;
    }

    @Test
    public void uiOptionsHideLeaveTheMeetingNumberAndVote() {
        MeetingUIOptions options = new MeetingUIOptions();
        options.no_button_leave = true;
        options.no_text_meeting_id = true;
        options.no_more_vote = true;
        options.no_member_remove = true;
        // Set before host, so the meeting screen is built with these options.
        new MeetingUIController().setMeetingUIOption(options);
        MeetingCallActivity activity = host("Hidden").get();
        assertEquals(View.GONE, activity.findViewById(R.id.top_leave).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_number).getVisibility());
        assertFalse(moreTags(activity).contains(MorePopMenu.TAG_VOTE));
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();

        // Back on the defaults, a second meeting shows the leave button, the number and the vote
        // entry again.
        new MeetingUIController().setMeetingUIOption(new MeetingUIOptions());
        activity = host("Shown").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_leave).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_number).getVisibility());
        assertTrue(moreTags(activity).contains(MorePopMenu.TAG_VOTE));
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    /** A debug build's More starts and stops an audio dump, which is written to the app's files. */
    @Test
    public void moreDumpsTheAudio() {
        MeetingCallActivity activity = host("Dump").get();
        // Set on the live ApplicationInfo before More is opened, and cleared again further down.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        for (int tag : new int[]{MorePopMenu.TAG_START_AUDIO_DUMP, MorePopMenu.TAG_STOP_AUDIO_DUMP}) {
            // Each pass reopens the menu and clicks the entry at the index its tag has in that
            // menu.
            int at = moreTags(activity).indexOf(tag);
            PopWindow menu = (PopWindow) activity.getSupportFragmentManager().findFragmentByTag(MorePopMenu.class.getName());
            ((ListView) menu.getView().findViewById(R.id.module_lv_menu)).performItemClick(null, at, at);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Starting and then stopping the dump must leave exactly one file whose name starts with
        // audio_dump_.
        File[] dumps = activity.getFilesDir().listFiles((dir, name) -> name.startsWith("audio_dump_"));
        assertEquals(1, dumps.length);
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void moreOpensTheDialPad() {
        MeetingCallActivity activity = host("Dial").get();
        List<Integer> tags = moreTags(activity);
        // indexOf gives -1 for a missing entry, which the next assertion rejects.
        int dtmf = tags.indexOf(MorePopMenu.TAG_DTMF);
        assertTrue(dtmf >= 0);
        // no settings module here, so no Feedback that would open nothing
        assertFalse(tags.contains(MorePopMenu.TAG_FEEDBACK));
        PopWindow menu = (PopWindow) activity.getSupportFragmentManager().findFragmentByTag(MorePopMenu.class.getName());
        ((ListView) menu.getView().findViewById(R.id.module_lv_menu)).performItemClick(null, dtmf, dtmf);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The dial pad comes in as a fragment; its digits view exists once the transaction has
        // run.
        assertNotNull(activity.findViewById(R.id.dtmf_digits));
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void theMoreButtonReadsMore() {
        MeetingCallActivity activity = host("Label").get();
        // The label is the first child of the More button's layout.
        TextView more = (TextView) ((ViewGroup) activity.findViewById(R.id.rl_more)).getChildAt(0);
        assertEquals("More", more.getText().toString());
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void theWaitingRoomSaysTheHostWillLetYouIn() {
        String number = lobbyMeeting();
        MeetingCallActivity activity = join(number).get();
        // The far side keeps the user in the lobby because lobbyMeeting turned the waiting room
        // on.
        assertTrue(self(number).getInLobby());
        TextView title = activity.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Please wait. The host will let you in soon.", title.getText().toString());
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void aMemberLetInFromTheWaitingRoomSeesTheMeetingsVideo() {
        String number = lobbyMeeting();
        MeetingCallActivity activity = join(number).get();
        // Waits for the waiting-room title, then checks that no video container is shown yet.
        waitUntil(() -> activity.findViewById(R.id.title) != null);
        assertNull(activity.findViewById(R.id.fl_videoContainer));

        // Admitting the user by id must bring the video container in.
        MeetingFarSide.admit(number, self(number).getUserId());
        waitUntil(() -> activity.findViewById(R.id.fl_videoContainer) != null);
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    /** Accepts the host's ask once the screen shows it. */
    private void acceptHostAsk(int ask) {
        // Waits until the latest showing dialog carries the given ask string, so an earlier dialog
        // is never clicked by mistake.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && mApp.getString(ask).equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.lanvilio.base.R.id.bs_dialog_content)).getText().toString()));
        // The right button accepts the host's ask.
        click(ShadowDialog.getLatestDialog().findViewById(com.lanvilio.base.R.id.bs_dialog_right));
    }

    @Test
    public void theHostMutesTheUserAndAsksForTheMicrophoneAndCameraBack() {
        String number = MeetingFarSide.createMeeting("Quiet", "Host", "4321", false);
        MeetingCallActivity activity = join(number).get();
        int me = self(number).getUserId();

        // A mute from the far side shows up as the mic button's tag turning MUTE.
        MeetingFarSide.setMemberAudio(number, me, false);
        waitUntil(() -> MediaAction.MicStatus.MUTE.equals(activity.findViewById(R.id.mic).getTag()));
        // Turning audio back on from the far side is only an ask: the tag returns to UNMUTE once
        // the user accepts it.
        MeetingFarSide.setMemberAudio(number, me, true);
        acceptHostAsk(R.string.tk_host_invite_open_microphone);
        waitUntil(() -> MediaAction.MicStatus.UNMUTE.equals(activity.findViewById(R.id.mic).getTag()));

        MeetingFarSide.setMemberVideo(number, me, false);
        // Video off takes effect on the member state with no ask; turning it back on needs one.
        waitUntil(() -> !self(number).getVideoSendOn());
        MeetingFarSide.setMemberVideo(number, me, true);
        acceptHostAsk(R.string.tk_host_invite_open_camera);
        waitUntil(() -> self(number).getVideoSendOn());

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void theHostLetsARaisedHandSpeak() {
        String number = MeetingFarSide.createMeeting("Panel", "Host", "4321", false);
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        // In hand-up mode with muting on join, clicking the mic raises the hand, as the wait below
        // checks.
        setting.setSpeakMode(SpeakMode.HAND_UP);
        setting.setMuteOnJoin(true);
        MeetingFarSide.setSetting(number, setting);
        MeetingCallActivity activity = join(number).get();
        click(activity.findViewById(R.id.mic));
        waitUntil(() -> self(number).getHandingUp());

        MeetingFarSide.answerHandUp(number, self(number).getUserId(), true);
        // The host letting the user speak is announced by a toast, read back through ShadowToast.
        waitUntil(() -> mApp.getString(R.string.tk_msg_handup_allow).equals(ShadowToast.getTextOfLatestToast()));

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void theHostMovesTheUserToTheWaitingRoomThenRemovesThem() {
        String number = MeetingFarSide.createMeeting("Door", "Host", "4321", false);
        ActivityController<MeetingCallActivity> screen = join(number);
        MeetingCallActivity activity = screen.get();
        int me = self(number).getUserId();

        // Being moved to the lobby brings up the waiting-room title in place of the meeting view.
        MeetingFarSide.moveToLobby(number, me);
        waitUntil(() -> activity.findViewById(R.id.title) != null);
        TextView title = activity.findViewById(R.id.title);
        assertEquals("Please wait. The host will let you in soon.", title.getText().toString());

        MeetingFarSide.removeMember(number, me);
        // Removal ends the call, so the controller reaches IDLE and the screen finishes.
        waitIdle();
        assertTrue(activity.isFinishing());
        // The flow then starts an exit screen, whose dialog carries the common module's removal
        // error string.
        openStarted(mApp, ExitMeetingActivity.class);
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.lanvilio.base.R.id.bs_dialog_content);
        assertEquals(mApp.getString(com.lanvilio.module.common.R.string.err_901319), message.getText().toString());
        screen.destroy();
    }

    @Test
    public void theHostStopsTheUsersShare() {
        String number = MeetingFarSide.createMeeting("Demo", "Host", "4321", false);
        MeetingCallActivity activity = join(number).get();
        // what Android does with the foreground service the meeting started; overlays allowed
        Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        // With overlays allowed and the anti-fraud notice off, the next activity started for a
        // result is read as the capture consent.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceManager.getSettingsService().setShowSharePreventDefraud(false);
        TextView share = activity.findViewById(R.id.share);
        click(share);
        // the user consents to the screen capture
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The share button's text turns to the finish-sharing string once sharing runs.
        waitUntil(() -> mApp.getString(R.string.finish_sharing).equals(share.getText().toString()));
        assertTrue(self(number).getShareSending());

        // When the far side stops the share, the button reads the share string again.
        MeetingFarSide.stopMemberShare(number, self(number).getUserId());
        waitUntil(() -> mApp.getString(R.string.tk_calldata_share).equals(share.getText().toString()));

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }

    @Test
    public void theMemberListShowsTheSignedInUsersName() {
        host("Roll call");
        // Built directly rather than through the flow, once host has the meeting running.
        ActivityController<MemberListActivity> list = Robolectric.buildActivity(MemberListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        waitUntil(() -> {
            // Each poll measures and lays out the list at 1080 by 1920 before reading the names of
            // the rows that are present.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            names.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            // The local user's row shows the account name with "(Me)" appended.
            return names.contains(ServiceTestSupport.NAME + "(Me)");
        });
        // Only the local host is in this meeting, so exactly one row has a name.
        assertEquals(1, names.size());

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
        // Taken down by hand since this test built it outside the flow.
        list.pause().stop().destroy();
    }

    /** A meeting with its waiting room on, held by the far side; returns its number. */
    private static String lobbyMeeting() {
        // The far side's settings are read, changed and written back to turn the waiting room on.
        String number = MeetingFarSide.createMeeting("Gate", "Host", "4321", false);
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        setting.setLobbyEnabled(true);
        MeetingFarSide.setSetting(number, setting);
        return number;
    }
}
