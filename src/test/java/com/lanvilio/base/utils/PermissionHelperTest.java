/*
 * Drives the permission helper of a YlCompatActivity through a refusal. Each test has the helper
 * ask, answers with a denial, runs the main looper and then clicks the dialog the helper shows.
 * Without the rationale flag, the positive button opens the app's details settings screen, and a
 * cancelled return from it reports failure to the activity. With the flag set, the helper asks
 * again and reports nothing. The host activity records each callback it gets in a list that the
 * tests read.
 */
package com.lanvilio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.YlCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission the user refuses, asked through the helper of a YlCompatActivity (as
 * TalkRouterImpl asks for the phone permission). READ_CALENDAR is one the manifest does not grant.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * The permission named in the denied result fed back to the activity.
     */
    private static final String PERMISSION = Manifest.permission.READ_CALENDAR;

    public static class HostActivity extends YlCompatActivity {
        /**
         * Callback names in the order the helper calls them; the first test reads only the first
         * entry.
         */
        final List<String> mEvents = new ArrayList<>();

        @Override
        public void onAfterApplyAllPermission() {
            mEvents.add("all granted");
        }

        @Override
        public void onAfterApplyAllPermissionFail() {
            mEvents.add("failed");
        }
    }

    private HostActivity mActivity;

    @Before
    public void setUp() {
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the helper works on a
        // live activity that can show dialogs and request permissions.
        mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private ShadowActivity.PermissionsRequest askAndRefuse() {
        // The helper's request is recorded by the shadow activity, and its request code is read
        // from there so the denial can be tied to it.
        mActivity.getPermissionHelper().applyPermission(PermissionHelper.PermissionModelFactory.READ_CALENDAR);
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        // Answers as the system would, with a denial, through the activity's own result callback.
        mActivity.onRequestPermissionsResult(request.requestCode, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the work the helper posted to the main looper, so its dialog is in place when the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void refusedForGoodSendsUserToSettingsAndReportsFailure() {
        askAndRefuse();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult settings = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Back from the settings screen without having turned the permission on.
        shadowOf(mActivity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("failed", mActivity.mEvents.get(0));
    }

    @Test
    public void refusedOnceExplainsAndAsksAgain() {
        // With the rationale flag true, the denial counts as refused once rather than for good, so
        // the helper takes the branch that explains and asks again.
        shadowOf(mActivity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        ShadowActivity.PermissionsRequest first = askAndRefuse();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowActivity.PermissionsRequest again = shadowOf(mActivity).getLastRequestedPermission();
        // A different request object shows the helper asked the system again, rather than the test
        // reading the first request a second time.
        assertNotSame(first, again);
        assertEquals(PERMISSION, again.requestedPermissions[0]);
        // No callback fires while the second request is still unanswered.
        assertTrue(mActivity.mEvents.isEmpty());
    }
}
