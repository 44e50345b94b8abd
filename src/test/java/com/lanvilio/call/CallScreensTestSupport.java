package com.lanvilio.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.sdk.api.AuthService;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the call screen tests share: the call module started as the SDK starts it (the talk router's
 * call service over an initialised call service, microphone and camera granted), a wait that lets
 * the main looper and the core's threads deliver, and opening the screens the flow starts.
 */
final class CallScreensTestSupport {

    private static int sTests;

    private CallScreensTestSupport() {
    }

    /**
     * Starts the services on the core stand-in in the given work dir and signs user 1001 in.
     */
    static Application startCallModule(File dir) throws IOException {
        // Each test's clock starts again near zero: moved on past the earlier tests' clicks, the
        // screens' double-click guard does not hold a click of an earlier test against this one.
        ShadowSystemClock.advanceBy(Duration.ofDays(++sTests));
        ServiceTestSupport.start(dir);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // What Android hands a screen that binds the foreground service.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class),
                service.onBind(new Intent(app, ForegroundService.class)));
        if (!ServiceManager.getAccountService().isLogined()) {
            LoginParam param = new LoginParam();
            param.account = ServiceTestSupport.MOBILE;
            param.password = ServiceTestSupport.PASSWORD;
            param.server = "meet.example";
            param.loginType = LoginParam.LoginType.PhoneNumber;
            new AuthService().login(param);
            waitUntil(() -> ServiceManager.getAccountService().isLogined());
        }
        if (!ServiceManager.getCallService().isInitialized()) {
            ServiceManager.getCallService().initialize();
        }
        ITalkRouter router = (ITalkRouter) ModuleManager.getService(ITalkRouter.PATH);
        router.startCallService(app);
        return app;
    }

    /**
     * Signs user 1001 out again, so the next test (of any class) starts signed out.
     */
    static void signOut() {
        if (ServiceManager.getAccountService().isLogined()) {
            new AuthService().logOut();
            waitUntil(() -> !ServiceManager.getAccountService().isLogined());
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Opens the next screen the flow started, which must be of the given class.
     */
    static <T extends Activity> ActivityController<T> openStarted(Application app, Class<T> screen) {
        Intent intent = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                intent = next;
                break;
            }
        }
        assertNotNull("not started: " + screen.getSimpleName(), intent);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Clicks the view a second after the last click, so the screens' double-click guard takes it.
     */
    static void click(View view) {
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitIdle() {
        waitUntil(() -> CallUiState.IDLE.equals(CallUiController.getInstance().getCallUiState()));
    }
}
