package com.lanvilio.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvilio.sdk.base.SdkInitListener;
import com.lanvilio.ylservice.ServiceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's start: initSdk on the native core stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvilioSdkTest {
    private final List<String> mResults = new ArrayList<>();
    private final SdkInitListener mListener = new SdkInitListener() {
        @Override
        public void onSuccess() {
            mResults.add("success");
        }

        @Override
        public void onFailure() {
            mResults.add("failure");
        }
    };

    @Test
    public void initSdkReachesOnSuccess() throws Exception {
        SdkTestSupport.writeCloud();
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(LanvilioSdk.initSdk(app, "app-secret", "app-id", mListener));
        ServiceTestSupport.waitFor(() -> !mResults.isEmpty());

        assertEquals("success", mResults.get(0));
        assertTrue(LanvilioSdk.isInit());
    }

    @Test
    public void emptySecretOrIdFailsAtOnce() {
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(LanvilioSdk.initSdk(app, "", "app-id", mListener));
        assertFalse(LanvilioSdk.initSdk(app, "app-secret", null, mListener));

        assertEquals(2, mResults.size());
        assertEquals("failure", mResults.get(0));
        assertEquals("failure", mResults.get(1));
    }
}
