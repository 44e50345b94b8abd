package com.sytevel.scap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.sytevel.scap.app.AppApplication;
import com.sytevel.scap.backend.BackendServer;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for the app's tests: started once on a free port, which the app reads
 * from the system property "scap.server"; and a wait that lets the main looper deliver replies.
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
     * Logs in at the backend as LoginActivity does, keeping the token where the app reads it.
     */
    public static void signIn(String username, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        Request request = new Request.Builder().url("http://127.0.0.1:" + sPort + "/app/base/open/login")
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("code").getAsInt() != 200) {
                throw new AssertionError("login refused: " + reply);
            }
            String token = reply.getAsJsonObject("data").get("token").getAsString();
            MMKV.defaultMMKV().encode("token", token);
            EasyConfig.getInstance().addHeader(AppApplication.HEADER_TOKEN, token);
        } catch (IOException e) {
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
