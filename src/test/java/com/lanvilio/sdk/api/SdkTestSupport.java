package com.lanvilio.sdk.api;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lanvilio.aqua.entry.Entry;
import com.lanvilio.call.ForegroundService;
import com.lanvilio.sdk.base.SdkInitListener;
import com.lanvilio.sdk.base.account.IAuthListener;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the SDK as a host app does (LanvilioSdk.initSdk) on the native core stand-in, whose cloud
 * has the party of ServiceTestSupport: user 1001 may sign in, 1002 is a colleague.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static void writeCloud() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File cloud = new File(dir, "cloud.properties");
        try (Writer writer = new FileWriter(cloud)) {
            writer.write("party.uid=party-scap\nparty.name=SCAP Shipping\nparty.number=8000\nparty.domain=scap.example\n"
                    + "dept.ops.name=Operations\n"
                    + "user.1001.name=" + ServiceTestSupport.NAME + "\nuser.1001.dept=ops\nuser.1001.mobile="
                    + ServiceTestSupport.MOBILE + "\nuser.1001.password=" + ServiceTestSupport.PASSWORD + "\n"
                    + "user.1002.name=Captain\nuser.1002.dept=ops\nuser.1002.mobile=13800000002\n");
        }
        System.setProperty("aqua.cloud", cloud.getPath());
    }

    /**
     * initSdk, waiting for its onSuccess.
     */
    public static void initSdk() throws IOException {
        writeCloud();
        Application app = RuntimeEnvironment.getApplication();
        if (NativeInit.isInited()) {
            // The core started for an earlier test of this JVM: a fresh one in this test's dir.
            Entry.initialize(app.getFilesDir() + "/aqua");
        }
        AtomicBoolean done = new AtomicBoolean();
        LanvilioSdk.initSdk(app, "app-secret", "app-id", new SdkInitListener() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFailure() {
                throw new AssertionError("initSdk failed");
            }
        });
        ServiceTestSupport.waitFor(done::get);
        // Android hands a bound local service's binder to its connection: the call screens bind
        // ForegroundService while a meeting runs.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        Intent intent = new Intent(app, ForegroundService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ForegroundService.class), service.onBind(intent));
    }

    /**
     * Logs the account out through the SDK, waiting for onLoginOut.
     */
    public static void logout() {
        AtomicBoolean done = new AtomicBoolean();
        IAuthListener listener = new AuthEvents() {
            @Override
            public void onLoginOut(BizCodeModel bizCode) {
                done.set(true);
            }
        };
        LanvilioSdk.getAccountService().addAccountCallBack(listener);
        LanvilioSdk.getAccountService().logOut();
        ServiceTestSupport.waitFor(done::get);
        LanvilioSdk.getAccountService().removeAccountCallBack(listener);
    }

    /**
     * An account listener that ignores what it does not override.
     */
    public static class AuthEvents implements IAuthListener {
        @Override
        public void onLoginSuccess() {
        }

        @Override
        public void onLoginFailed(BizCodeModel bizCode) {
        }

        @Override
        public void onLoginOut(BizCodeModel bizCode) {
        }

        @Override
        public void onMyInfoChange() {
        }

        @Override
        public void onOffline() {
        }
    }

    /**
     * Logs user 1001 in through the SDK's account service, waiting for onLoginSuccess.
     */
    public static void login() {
        AtomicBoolean done = new AtomicBoolean();
        IAuthListener listener = new AuthEvents() {
            @Override
            public void onLoginSuccess() {
                done.set(true);
            }

            @Override
            public void onLoginFailed(BizCodeModel bizCode) {
                throw new AssertionError("login failed " + bizCode.getBizCode());
            }
        };
        LanvilioSdk.getAccountService().addAccountCallBack(listener);
        LoginParam param = new LoginParam();
        param.account = ServiceTestSupport.MOBILE;
        param.password = ServiceTestSupport.PASSWORD;
        param.server = "meet.example";
        LanvilioSdk.getAccountService().login(param);
        ServiceTestSupport.waitFor(done::get);
        LanvilioSdk.getAccountService().removeAccountCallBack(listener);
    }
}
