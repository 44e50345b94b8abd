/*
 * Checks the web page screen through WebinarSurveyActivity. With a survey link it loads that link
 * into its WVJBWebView; with no link it finishes; with no active network it shows the offline
 * toast and finishes. setUp gives the shadow connectivity manager an active network with Wi-Fi and
 * internet, so each test starts online and only the offline test removes it. A joinmeeting link
 * clicked in the page is not loaded but handed to the app as a VIEW intent.
 */
package com.lanvilio.module.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.WebinarSurveyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The web page screen, as the webinar survey opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * The link the online tests load and expect back from the WebView.
     */
    private static final String SURVEY = "https://survey.example/webinar/42";

    private Application mApp;
    /**
     * Kept so the offline test can clear the active network set up here.
     */
    private ConnectivityManager mConnectivity;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        AppWrapper.getInstance().init(mApp);
        // The phone is on Wi-Fi with internet.
        mConnectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaches the capabilities to the currently active network, which is the network an
        // online check reads.
        shadowOf(mConnectivity).setNetworkCapabilities(mConnectivity.getActiveNetwork(), wifi);
    }

    /**
     * Builds the activity the way a caller does; a null link leaves the extra out entirely.
     */
    private WebinarSurveyActivity open(String link) {
        Intent intent = new Intent(mApp, WebinarSurveyActivity.class);
        if (link != null) {
            intent.putExtra(WebinarSurveyActivity.KEY_WEBINAR_SURVER_LINK, link);
        }
        // setup() drives the activity to resumed, so load, finish and toast have all happened on
        // return.
        return Robolectric.buildActivity(WebinarSurveyActivity.class, intent).setup().get();
    }

    @Test
    public void surveyLinkIsLoadedInTheWebView() {
        WebinarSurveyActivity activity = open(SURVEY);

        WVJBWebView webView = activity.getWebView();
        // The shadow records the last URL passed to the WebView, showing the link was loaded
        // unchanged.
        assertEquals(SURVEY, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void surveyWithoutLinkCloses() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void offlineTellsTheUserAndCloses() {
        // Clearing the active network info makes the device look offline before the activity
        // opens.
        shadowOf(mConnectivity).setActiveNetworkInfo(null);

        WebinarSurveyActivity activity = open(SURVEY);

        assertTrue(activity.isFinishing());
        // The toast text is read from the module's resources rather than written out here.
        assertEquals(mApp.getString(com.lanvilio.module.common.R.string.schedule_network_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinMeetingLinkInThePageIsHandedToTheApp() {
        WebinarSurveyActivity activity = open(SURVEY);
        WVJBWebView webView = activity.getWebView();
        String join = "ymeeting://meet.example/app/joinmeeting?number=123456";

        // Calls the page's WebViewClient directly, as the WebView would for a navigation inside
        // the page.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, join);

        // True means the WebView does not load the link itself.
        assertTrue(handled);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The link goes out unchanged as the intent data, for whatever handles the app's link
        // scheme.
        assertEquals(Uri.parse(join), started.getData());
    }
}
