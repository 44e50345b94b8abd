/*
 * Checks NetworkUtils' answers by giving the shadow ConnectivityManager's active network chosen
 * capabilities. A validated Wi-Fi network must count as available and as Wi-Fi but not mobile. A
 * validated cellular one must count as available and mobile but not Wi-Fi. With no active network
 * info at all, the network must count as unavailable.
 */
package com.lanvilio.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * Builds a NetworkCapabilities with one transport plus the given capabilities and attaches it
     * to the shadow's active network. It returns the application context, which the NetworkUtils
     * calls are handed and from which they look up the ConnectivityManager.
     */
    private Context setActiveNetwork(int transport, int... capabilities) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        for (int capability : capabilities) {
            shadowOf(caps).addCapability(capability);
        }
        // Capabilities are stored per network object, so they are set on cm.getActiveNetwork() for
        // the code under test to find them through the active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return context;
    }

    @Test
    public void validatedWifiIsUsableAndNotMobile() {
        Context context = setActiveNetwork(NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertTrue(NetworkUtils.isUsingWifiNetwork(context));
        assertFalse(NetworkUtils.isUsingMobileNetwork(context));
    }

    @Test
    public void validatedCellularIsMobile() {
        Context context = setActiveNetwork(NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertTrue(NetworkUtils.isUsingMobileNetwork(context));
        assertFalse(NetworkUtils.isUsingWifiNetwork(context));
    }

    @Test
    public void noActiveNetworkIsUnavailable() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No capabilities are set in this test; only the active network info is cleared, and
        // availability must then answer false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }
}
