/*
 * Each test starts the call module in a fresh temporary folder, starts a call or meeting through
 * CallEntrance and then opens the screen the flow asked for. CallFarSide or MeetingFarSide plays
 * the other end. The tests wait on and assert CallUiController's phone and meeting states, which
 * every step shares, and sign out after each test. The tests also check that listeners can drop
 * themselves while a call ends, and that the next meeting shows the account name.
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
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.aqua.call.CallFarSide;
import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.call.model.ITalkModuleListener;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.view.FGLView;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialled call: it rings on the phone call screen, the far end answers, and the user hangs up
 * from the call's bottom bar; the far end's share shows while it shares; or the user turns it into
 * a meeting, which goes on without the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCallActivityTest {

    /**
     * A new folder for each test, deleted afterwards; its root is the work dir handed to
     * startCallModule.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // JUnit runs this after every test, also when an assertion failed, so the next test's
        // startCallModule does not meet this one's session.
        signOut();
    }

    @Test
    public void dialledCallRingsIsAnsweredAndHungUp() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        CallEntrance.dial(app, "1002", false);
        CallUiController controller = CallUiController.getInstance();
        // Dialling alone sets the outgoing state, before any screen exists.
        assertEquals(PhoneState.PHONE_OUTGOING, controller.getPhoneState());

        // The flow only asks for the screen, so the test builds and starts it itself.
        ActivityController<PhoneCallActivity> screen = openStarted(app, PhoneCallActivity.class);
        PhoneCallActivity activity = screen.get();
        // Ringing: the called number, and only a cancel button.
        TextView title = activity.findViewById(R.id.title);
        assertEquals("1002", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pickup).getVisibility());

        // The far end answers by the controller's active phone id. The state change is polled with
        // waitUntil rather than asserted at once.
        CallFarSide.answer(controller.getActivePhoneId());
        waitUntil(() -> PhoneState.PHONE_ESTABLISH.equals(controller.getPhoneState()));
        // Talking: the ring layer is gone and the call's bottom bar is up.
        assertEquals(null, activity.findViewById(R.id.ring_layer));
        View hangup = activity.findViewById(R.id.hangup);
        assertNotNull(hangup);

        // Hanging up takes two taps: the bar's button opens a confirmation whose pop_finish item
        // carries the hang-up text, and tapping that ends the call.
        click(hangup);
        TextView hangupConfirm = activity.findViewById(R.id.pop_finish);
        assertEquals(app.getString(R.string.tk_ring_hangup), hangupConfirm.getText().toString());
        click(hangupConfirm);
        waitIdle();
        assertEquals(PhoneState.IDLE, controller.getPhoneState());
        // The screen finishes itself once the call is idle; the test still destroys it to close
        // its lifecycle.
        assertTrue(activity.isFinishing());
        screen.destroy();
    }

    @Test
    public void decliningTheMobileNetworkNoticeLeavesThePhoneIdle() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        // With the traffic notice on and a mobile network, joining first shows CheckNetActivity
        // instead of starting the call.
        ServiceManager.getSettingsService().setTrafficNotice(true);
        MeetingCallActivityTest.onMobileNetwork(app);
        CallEntrance.joinTeams(app, "1002", false, true);
        ActivityController<CheckNetActivity> notice = openStarted(app, CheckNetActivity.class);

        // The dialog's left button declines, so no call is started and the notice screen closes.
        click(ShadowDialog.getLatestDialog().findViewById(com.lanvilio.base.R.id.bs_dialog_left));
        assertEquals(PhoneState.IDLE, CallUiController.getInstance().getPhoneState());
        assertTrue(notice.get().isFinishing());
        notice.destroy();
    }

    @Test
    public void aTalkModuleListenerLeavingAsTheCallEndsDoesNotKeepTheNextFromHearingIt() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        ITalkRouter router = (ITalkRouter) ModuleManager.getService(ITalkRouter.PATH);
        List<ITalkModuleListener> told = new ArrayList<>();
        // A local class captures told and router, which are effectively final.
        class LeavesWhenTheCallEnds implements ITalkModuleListener {
            @Override public void onMeetingConnecting() { }
            @Override public void onMeetingConnected() { }
            @Override public void onMeetingFinish() { }
            @Override public void onPhoneEstablish() { }
            @Override public void onPhoneFinish() {
                told.add(this);
                router.removeTalkModuleListener(this);
            }
        }
        ITalkModuleListener first = new LeavesWhenTheCallEnds();
        ITalkModuleListener second = new LeavesWhenTheCallEnds();
        router.addTalkModuleListener(first);
        router.addTalkModuleListener(second);

        CallUiController controller = CallUiController.getInstance();
        CallEntrance.dial(app, "1002", false);
        ActivityController<PhoneCallActivity> screen = openStarted(app, PhoneCallActivity.class);
        CallFarSide.answer(controller.getActivePhoneId());
        waitUntil(() -> PhoneState.PHONE_ESTABLISH.equals(controller.getPhoneState()));
        // The far end hangs up, which ends the call and calls onPhoneFinish on each listener.
        CallFarSide.hangup(controller.getActivePhoneId());
        waitIdle();
        assertEquals(Arrays.asList(first, second), told);
        screen.destroy();
    }

    /** Whether the screen shows a share (its drawing layer is up). */
    private static boolean showsShare(View view) {
        // A depth-first search for any FGLView whose own visibility is VISIBLE; a hidden FGLView
        // returns false and its children are not searched. For example, a decor view holding a
        // frame with a visible FGLView returns true at the second level.
        if (view instanceof FGLView) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsShare(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theFarEndsShareShowsOnTheCallScreenUntilItStops() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        CallUiController controller = CallUiController.getInstance();
        CallEntrance.dial(app, "1002", true);
        ActivityController<PhoneCallActivity> screen = openStarted(app, PhoneCallActivity.class);
        int id = controller.getActivePhoneId();
        CallFarSide.answer(id);
        waitUntil(() -> PhoneState.PHONE_ESTABLISH.equals(controller.getPhoneState()));
        // The root is read once, but showsShare walks the tree anew on each poll, so views added
        // when the share starts are found.
        View root = screen.get().getWindow().getDecorView();
        assertFalse(showsShare(root));

        // Turning the share on and off must each show in the view tree, which can take several
        // main looper runs.
        CallFarSide.share(id, true);
        waitUntil(() -> showsShare(root));
        CallFarSide.share(id, false);
        waitUntil(() -> !showsShare(root));
        CallFarSide.hangup(id);
        waitIdle();
        screen.destroy();
    }

    /** Dials 1002, which answers, and turns the call into a meeting; the phone call screen. */
    private static ActivityController<PhoneCallActivity> upgrade(Application app) {
        // The call must be established before upgradeToMeeting, and the helper waits until the
        // meeting is in progress. The caller gets the screen back so that it can destroy it.
        CallUiController controller = CallUiController.getInstance();
        CallEntrance.dial(app, "1002", false);
        ActivityController<PhoneCallActivity> screen = openStarted(app, PhoneCallActivity.class);
        CallFarSide.answer(controller.getActivePhoneId());
        waitUntil(() -> PhoneState.PHONE_ESTABLISH.equals(controller.getPhoneState()));
        controller.upgradeToMeeting();
        waitUntil(() -> MeetingState.IN_MEETING.equals(controller.getMeetingState()));
        return screen;
    }

    @Test
    public void anUpgradedCallEndsAndItsMeetingGoesOnUntilLeft() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        ActivityController<PhoneCallActivity> screen = upgrade(app);
        CallUiController controller = CallUiController.getInstance();
        // The call's end is awaited separately, since it can follow the meeting's start.
        waitUntil(() -> PhoneState.IDLE.equals(controller.getPhoneState()));
        String number = ServiceManager.getActiveCall().getMeeting().getMeetingNumber();
        // Two members: the local user and the answered number.
        assertEquals(2, MeetingFarSide.getMembers(number).size());
        assertEquals(MeetingState.IN_MEETING, controller.getMeetingState());

        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
        assertEquals(MeetingState.IDLE, controller.getMeetingState());
        assertEquals(PhoneState.IDLE, controller.getPhoneState());
        screen.destroy();
    }

    @Test
    public void anUpgradedMeetingIsTitledAndTheNextMeetingShowsTheAccountName() throws Exception {
        Application app = startCallModule(mTmp.getRoot());
        ActivityController<PhoneCallActivity> screen = upgrade(app);
        // The upgraded meeting's title is the string resource formatted with the signed-in
        // account's name.
        assertEquals(app.getString(R.string.calllog_default_video_meetting_title, ServiceTestSupport.NAME),
                ServiceManager.getActiveCall().getMeeting().getMeetingTitle());
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
        screen.destroy();

        String number = MeetingFarSide.createMeeting("Next", "Host", "4321", false);
        // Skipping the preview makes the join go straight into the meeting.
        ServiceManager.getSettingsService().setSkipPreviewEnable(true);
        CallEntrance.joinMeeting(app, number, "4321", true);
        waitUntil(() -> MeetingState.IN_MEETING.equals(CallUiController.getInstance().getMeetingState()));
        int self = ServiceManager.getActiveCall().getMeeting().selfGetUserId();
        String name = null;
        // Finds the local user among the far side's members by user id; if none matches, name
        // stays null and the assertion fails.
        for (MemberInfo member : MeetingFarSide.getMembers(number)) {
            if (member.getUserId() == self) {
                name = member.getDisplayName();
            }
        }
        assertEquals(ServiceTestSupport.NAME, name);
        ServiceManager.getActiveCall().getMeeting().leave(null);
        waitIdle();
    }
}
