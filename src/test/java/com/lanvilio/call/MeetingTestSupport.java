package com.lanvilio.call;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MemberRole;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.call.ICallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Puts the local user ("Ann") into a meeting the far side holds, through the call screens' own
 * entry (CallEntrance, the steps, CallUiController), as the app does; the far side then plays the
 * other members.
 */
public final class MeetingTestSupport {
    public static final String PASSWORD = "1234";
    private static final List<ActivityController<?>> sScreens = new ArrayList<>();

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
        forgetLastClick();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // the SDK's services on the core stand-in, in a work dir of this test's own
            ServiceTestSupport.start(Files.createTempDirectory("meeting").toFile());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
     * Opens the meeting screen (the flow started it; Robolectric leaves opening it to the test).
     */
    public static MeetingCallActivity openMeetingScreen() {
        return open(MeetingCallActivity.class, null);
    }

    /**
     * Opens a screen, which leave() closes again.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        sScreens.add(controller);
        return controller.get();
    }

    /**
     * Leaves the meeting, back to idle, for the next test. Joining and leaving forget the last
     * tap, which the double-tap guard keeps in a static while each test's clock starts anew.
     */
    public static void leave() {
        if (!MeetingState.IDLE.equals(CallUiController.getInstance().getMeetingState())) {
            ServiceManager.getActiveCall().getMeeting().leave(null);
            waitUntil(() -> MeetingState.IDLE.equals(CallUiController.getInstance().getMeetingState()));
        }
        // the screens end their bars and listeners, which outlive a test in the services
        for (ActivityController<?> screen : sScreens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        sScreens.clear();
        forgetLastClick();
    }

    private static void forgetLastClick() {
        try {
            Field lastClick = YLUtils.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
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
