package com.sytevel.scap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.lanvilio.call.ForegroundService;
import com.sytevel.scap.backend.BackendServer;
import com.sytevel.scap.entity.data.TreePoint;
import com.sytevel.scap.ui.activity.HomeActivity;
import com.sytevel.scap.ui.activity.LoginActivity;
import com.sytevel.scap.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for the app's tests: started once on a free port, which the app reads
 * from the system property "scap.server"; the app's start and log-in as a user goes through them;
 * and a wait that lets the main looper deliver replies.
 */
public final class ScapTestSupport {

    private static int sPort;

    private ScapTestSupport() {
    }

    /**
     * Starts the backend with its data file as shipped (call from @BeforeClass, before the
     * application is made).
     */
    public static void startBackend() {
        BackendServer.stop();
        sPort = BackendServer.start(0);
        System.setProperty("scap.server", "http://127.0.0.1:" + sPort + "/");
    }

    /**
     * Starts the app as the launcher does: SplashActivity, then the screen it opens after its
     * delay (LoginActivity when no token is kept).
     */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Android hands a bound service's binder to its connection; Robolectric does once told.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class),
                Robolectric.setupService(ForegroundService.class).onBind(null));
        waitUntil(splash::isFinishing);
        return next();
    }

    /**
     * Logs in through LoginActivity with these credentials and returns the HomeActivity it opens.
     */
    public static HomeActivity logIn(String username, String password) {
        LoginActivity login = (LoginActivity) launch();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil(login::isFinishing);
        HomeActivity home = (HomeActivity) next();
        waitUntil(() -> !home.getSupportFragmentManager().getFragments().isEmpty());
        return home;
    }

    /**
     * Taps Home's navigation item at this position and returns the tab's fragment once shown.
     */
    public static Fragment tab(HomeActivity home, int position) {
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        navigation.getChildAt(position).performClick();
        // the pager scrolls to the page over the next frames, as the screen draws them
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        home.getWindow().getDecorView().draw(new Canvas());
        Fragment fragment = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(position);
        waitUntil(() -> fragment.getView() != null && fragment.isResumed());
        return fragment;
    }

    /**
     * The names of the tree nodes that a list shows, top to bottom.
     */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TreePoint) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Creates and shows the activity that the app started last.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity started: " + intent);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
