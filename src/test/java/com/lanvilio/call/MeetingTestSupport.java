package com.lanvilio.call;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.ICallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Puts the local user ("Ann") into a meeting the far side holds, through the call screens' own
 * entry (CallEntrance, the steps, CallUiController), as the app does; the far side then plays the
 * other members.
 */
public final class MeetingTestSupport {
    public static final String PASSWORD = "1234";

    private MeetingTestSupport() {
    }

    /**
     * Joins a meeting of "Host"; returns its number once the call UI is in the meeting. With
     * asHost the far-side host makes the local user a host too.
     */
    public static String joinMeeting(String title, boolean asHost) {
        return join(title, false, asHost ? MemberRole.HOST : null);
    }

    /**
     * Joins a webinar of "Host" in the given role.
     */
    public static String joinWebinar(String title, MemberRole role) {
        return join(title, true, role);
    }

    private static String join(String title, boolean webinar, MemberRole role) {
        Application app = RuntimeEnvironment.getApplication();
        AppWrapper.getInstance().init(app);
        ICallService service = ServiceManager.getCallService();
        if (!service.isInitialized()) {
            service.initialize();
        }
        // as the SDK's start does: the activity stack, the call module's background service and
        // the screens' bars
        ActivityStackManager.getInstance().init(app);
        ((ITalkRouter) ModuleManager.getService(ITalkRouter.PATH)).startCallService(app);
        // Android hands a bound service's binder to its connection; Robolectric does once told.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class),
                Robolectric.setupService(ForegroundService.class).onBind(null));
        String number = MeetingFarSide.createMeeting(title, "Host", PASSWORD, webinar);
        CallIntent intent = new CallIntent();
        intent.setNumber(number);
        intent.setPassword(PASSWORD);
        intent.setDisplayName("Ann");
        intent.setSkipPreview(true);
        intent.setOpenMic(true);
        CallEntrance.joinMeeting(app, intent);
        waitUntil(() -> MeetingState.IN_MEETING.equals(CallUiController.getInstance().getMeetingState()));
        if (role != null) {
            int self = ServiceManager.getActiveCall().getMeeting().selfGetUserId();
            MeetingFarSide.setRole(number, self, role);
            waitUntil(() -> role.name().equals(ServiceManager.getActiveCall().getMeeting().selfGetRole().name()));
        }
        return number;
    }

    /**
     * Leaves the meeting, back to idle, for the next test.
     */
    public static void leave() {
        if (!MeetingState.IDLE.equals(CallUiController.getInstance().getMeetingState())) {
            ServiceManager.getActiveCall().getMeeting().leave(null);
            waitUntil(() -> MeetingState.IDLE.equals(CallUiController.getInstance().getMeetingState()));
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 5 s).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }
}
