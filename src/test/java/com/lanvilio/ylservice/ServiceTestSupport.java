package com.lanvilio.ylservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvilio.aqua.entry.Entry;
import com.lanvilio.base.AppWrapper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK's services on the native core stand-in for a test: a cloud with one party whose
 * user 1001 (mobile 13800000001, password "secret") may sign in, and a fresh work dir.
 */
public final class ServiceTestSupport {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "secret";
    public static final String NAME = "Dispatcher One";

    private ServiceTestSupport() {
    }

    /**
     * Runs NativeInit once in the test JVM (as the SDK's start does); later tests move the core to
     * their own work dir. Waits for onInitFinish, registering after init returned.
     */
    public static void start(File dir) throws IOException {
        File cloud = new File(dir, "cloud.properties");
        try (Writer writer = new FileWriter(cloud)) {
            writer.write("party.uid=party-scap\nparty.name=SCAP Shipping\nparty.number=8000\nparty.domain=scap.example\n"
                    + "dept.ops.name=Operations\n"
                    + "user.1001.name=" + NAME + "\nuser.1001.dept=ops\nuser.1001.mobile=" + MOBILE + "\nuser.1001.password=" + PASSWORD + "\n"
                    + "user.1002.name=Captain\nuser.1002.dept=ops\nuser.1002.mobile=13800000002\n");
        }
        System.setProperty("aqua.cloud", cloud.getPath());
        Application app = RuntimeEnvironment.getApplication();
        AppWrapper.getInstance().init(app);
        String workDir = new File(dir, "aqua").getPath();
        ServiceManager.getSettingsService().setWorkDir(workDir);
        if (NativeInit.isInited()) {
            Entry.initialize(workDir);
            return;
        }
        NativeInit.init(app);
        AtomicBoolean finished = new AtomicBoolean();
        NativeInit.registerListener(new NativeInit.SdkInitListener() {
            @Override
            public void onInitFinish() {
                finished.set(true);
            }

            @Override
            public void onNativeError(int errorCode) {
            }
        });
        waitFor(finished::get);
    }

    /**
     * Lets the main looper run what the services post until the condition holds (at most 5 s).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
