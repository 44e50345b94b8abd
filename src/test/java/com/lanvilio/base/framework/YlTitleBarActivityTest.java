/*
 * Robolectric tests of YlTitleBarActivity through a small subclass. One test checks the title bar:
 * the title set during creation shows in the centre slot, a listener on the right slot runs, and
 * the left slot finishes the activity. It also checks that the delegate tracks the top activity
 * from setup to destroy. The other test checks that a permission asked for through the activity's
 * PermissionHelper reaches its callbacks only once the system reports it granted.
 */
package com.lanvilio.base.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;
import com.lanvilio.base.utils.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YlTitleBarActivityTest {

    /**
     * Records each permission callback in mEvents so the test can check which ones ran and in what
     * order.
     */
    public static class TitledActivity extends YlTitleBarActivity {
        final List<String> mEvents = new ArrayList<>();

        @Override
        protected void onCreateCustom(Bundle savedInstanceState) {
            // The base setup runs first; the title set after it is what the first test reads from
            // the centre slot.
            super.onCreateCustom(savedInstanceState);
            TextView content = new TextView(this);
            content.setText("content");
            setContentView(content);
            setTitle("Meeting settings");
        }

        @Override
        public void onAfterApplyPermission(String permission) {
            mEvents.add("granted " + permission);
        }

        @Override
        public void onAfterApplyAllPermission() {
            mEvents.add("all granted");
        }
    }

    @Before
    public void setUp() {
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTitleBarOverContentAndGoesBackFromLeftButton() {
        ActivityController<TitledActivity> controller = Robolectric.buildActivity(TitledActivity.class).setup();
        TitledActivity activity = controller.get();

        // Between setup and destroy, the activity is the delegate's top activity.
        assertSame(activity, YlActivityDelegate.getTopActivity());
        // findText reads the slot's second child as the title text.
        TextView title = findText(activity.getTitleBarDelegate().getTitleBarView(YlTitleBarFragment.LOC_CENTER));
        assertEquals("Meeting settings", title.getText().toString());

        activity.setTitleBarText(YlTitleBarFragment.LOC_RIGHT, "Invite");
        final boolean[] clicked = new boolean[1];
        activity.setTitleBarOnClickListener(YlTitleBarFragment.LOC_RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        // The click goes through the slot view itself, so it tests the wiring from slot to
        // listener.
        activity.getTitleBarDelegate().getTitleBarView(YlTitleBarFragment.LOC_RIGHT).performClick();
        assertTrue(clicked[0]);

        // The left slot acts as back and finishes the activity.
        activity.getTitleBarDelegate().getTitleBarView(YlTitleBarFragment.LOC_LEFT).performClick();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // Once the only activity is destroyed, no top activity is left.
        assertNull(YlActivityDelegate.getTopActivity());
    }

    @Test
    public void permissionGrantedByUserReachesActivity() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        String permission = Manifest.permission.READ_CALENDAR;

        // Asking through the helper sends a system permission request, which Robolectric records
        // instead of showing.
        activity.getPermissionHelper().applyPermission(PermissionHelper.PermissionModelFactory.READ_CALENDAR);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // Asking alone reports nothing to the activity.
        assertTrue(activity.mEvents.isEmpty());

        // The user allows it: the system now reports the permission as granted.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The array is copied one longer and the permission put in the last place, since an array
        // cannot grow in place.
        String[] requested = Arrays.copyOf(info.requestedPermissions, info.requestedPermissions.length + 1);
        requested[requested.length - 1] = permission;
        info.requestedPermissions = requested;
        // The result is delivered by hand with the request's own code, as the system would deliver
        // it after the user answers.
        activity.onRequestPermissionsResult(request.requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});

        // One grant gives the per-permission callback first and the all-granted one after it.
        assertEquals(Arrays.asList("granted " + permission, "all granted"), activity.mEvents);
    }

    private static TextView findText(View slot) {
        // Expects the slot to be a ViewGroup whose child at index 1 is a TextView; any other
        // layout makes the casts throw.
        android.view.ViewGroup group = (android.view.ViewGroup) slot;
        return (TextView) group.getChildAt(1);
    }
}
