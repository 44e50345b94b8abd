/*
 * Keeps a stack of ActivityControllers with the front activity on top. open() pauses and stops the
 * old top, then pushes and sets up a new controller. The run loop opens every activity the app
 * started, pops finished ones and resumes the one beneath. front() logs and saves a screenshot
 * each time an activity comes to the front. Bound services are wired only after the launcher has
 * opened. The run length is counted in looper time, in 100 ms steps, with a short real sleep in
 * each step.
 */
package com.sytevel.scap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): Android is the host, and Robolectric is Android. It creates the
 * Application named in the manifest, starts the manifest's launcher activity, lets the main looper
 * run the app's own delays, starts each activity the app asks for, and prints each activity (and
 * the fragments shown) that comes to the front, saving a PNG of its window under target/start/.
 * Run with: mvn -Pstart test   (-Dstart.seconds=N how long the app runs, 20 by default)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The head of the deque is the front activity; push, pop and peek all work at the head.
     */
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private final File mOut = new File("target/start");
    /**
     * Counts saved screenshots, giving each PNG a two-digit prefix in the order the shots were
     * taken.
     */
    private int mShots;

    @Test
    public void start() throws Exception {
        StandIns.start();
        mOut.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        // Asks the package manager for this package's MAIN/LAUNCHER activities, and the first one
        // found is started.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            System.out.println("[start] stops: the manifest names no launcher activity");
            return;
        }
        // The intent is made explicit, so open() can load the activity class by name.
        launch.setClassName(app, launchers.get(0).activityInfo.name);
        open(launch);
        // Android hands a bound service's binder to its connection; Robolectric does once told (after
        // the launcher has set the SDK up, as the service needs it).
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        // A manifest with no services gives a null array, which is treated as empty.
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            // Each service is created through Robolectric, and its onBind result is registered for
            // its component, so a later bindService from the app receives that binder.
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service.name),
                    Robolectric.setupService(type).onBind(new Intent()));
        }
        // The run length in seconds comes from the system property, 20 if it is unset. The loop
        // counts 100 ms steps, so 20 s gives 200 rounds unless the stack empties first.
        long seconds = Long.getLong("start.seconds", 20);
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            // Advances the main looper's clock by 100 ms, running the delayed messages that fall
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20); // lets the app's worker threads and the stand-in servers answer
            Intent next;
            // Opens every intent the app started in this round, in turn, so the last one started
            // ends on top.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            // Finished activities at the top are taken through pause, stop and destroy. The one
            // beneath each is restarted and resumed, until a live activity is on top or none is
            // left.
            while (!mStack.isEmpty() && mStack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = mStack.pop();
                done.pause().stop().destroy();
                if (!mStack.isEmpty()) {
                    mStack.peek().restart().resume();
                    front(mStack.peek().get());
                }
            }
            // An empty stack ends the run early. This also happens after open() cleared the stack
            // for a missing class.
            if (mStack.isEmpty()) {
                System.out.println("[start] every activity has finished");
                break;
            }
        }
        // Runs whatever the looper still has due, then reports and saves the front activity once
        // more.
        shadowOf(Looper.getMainLooper()).idle();
        if (!mStack.isEmpty()) {
            System.out.println("[start] after " + seconds + " s:");
            front(mStack.peek().get());
        }
        // An exception thrown earlier in the run skips this stop.
        StandIns.stop();
    }

    private void open(Intent intent) throws Exception {
        // An intent with no component is not resolved here; it is only logged.
        if (intent.getComponent() == null) {
            System.out.println("[start] not opened here (no activity of this app): " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] stops: " + e.getMessage() + " is not compiled yet (build/excluded-sources.txt)");
            // Clearing the stack makes the run loop stop at its next empty check.
            mStack.clear();
            return;
        }
        if (!mStack.isEmpty()) {
            // The current top goes to the background first, as it would when a new activity covers
            // it.
            mStack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        mStack.push(controller);
        // setup() runs create, start, postCreate, resume and visible. The idle that follows lets
        // work posted during those steps run before the screenshot.
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        front(controller.get());
    }

    private void front(Activity activity) {
        StringBuilder line = new StringBuilder("[start] front: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Requiring the menu to be visible as well leaves out pager pages that
                // FragmentPagerAdapter marks as not current.
                if (f.isVisible() && f.isMenuVisible()) {
                    line.append("  fragment: ").append(f.getClass().getSimpleName());
                }
            }
        }
        System.out.println(line);
        save(activity);
    }

    private void save(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out yet has width 0. In that case 480 by 800 is used, and the
        // view is measured and laid out at exactly that size, so draw() has something to paint.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter increases before it is used, so the first file is 01-<activity>.png.
        File file = new File(mOut, String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("[start]   window saved: " + file);
        } catch (Exception e) {
            System.out.println("[start]   window not saved: " + e);
        }
    }
}
