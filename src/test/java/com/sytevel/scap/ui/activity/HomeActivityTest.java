/*
 * Tests Home's tabs after logging in. The Me tab (index 3) must show the user's name and
 * department. The contacts tab (index 2) lists departments, expands one on a tap and sits below
 * the action bar. Logging out from Settings must finish Home and Settings, clear the stored token
 * and return to Login, also on a second round. A server version code of 2 must bring up the update
 * dialog. The backend's data is shared across tests, so the version test sets the code back in a
 * finally block.
 */
package com.sytevel.scap.ui.activity;

import static com.sytevel.scap.ScapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sytevel.scap.R;
import com.sytevel.scap.ScapTestSupport;
import com.sytevel.scap.backend.BackendServer;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        ScapTestSupport.startBackend();
    }

    @Test
    public void meShowsTheUsersNameAndDepartment() {
        View me = ScapTestSupport.tab(ScapTestSupport.logIn("liuyang", "654321"), 3).getView();
        TextView name = me.findViewById(R.id.me_name);
        // The name is awaited as non-empty text before it is compared.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("Liu Yang", name.getText().toString());
        assertEquals("Patrol Team 1", ((TextView) me.findViewById(R.id.me_info)).getText().toString());
    }

    @Test
    public void contactsTabListsTheContactsByDepartment() {
        View contacts = ScapTestSupport.tab(ScapTestSupport.logIn("zhangwei", "123456"), 2).getView();
        ListView list = contacts.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // Unexpanded, the list shows only the two departments.
        assertEquals(Arrays.asList("Dispatch Center", "Patrol Team 1"), ScapTestSupport.names(list));
        // Clicking position 0 expands the first department, so its two members appear right after
        // it and before the second department.
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Dispatch Center", "Zhang Wei", "Chen Jing", "Patrol Team 1"), ScapTestSupport.names(list));
    }

    @Test
    public void contactsTabStartsBelowTheActionBar() {
        HomeActivity home = ScapTestSupport.logIn("zhangwei", "123456");
        View filter = ScapTestSupport.tab(home, 2).getView().findViewById(R.id.et_filter);
        View bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        int[] filterAt = new int[2];
        int[] barAt = new int[2];
        filter.getLocationInWindow(filterAt);
        bar.getLocationInWindow(barAt);
        // Both locations are window coordinates, so the filter's top y must be at or below the
        // bar's bottom edge. For example, a bar at y 24 with height 56 needs the filter at y 80 or
        // lower.
        assertTrue(filterAt[1] >= barAt[1] + bar.getHeight());
    }

    @Test
    public void loggingOutReturnsToLoginAndClearsTheStore() {
        HomeActivity home = ScapTestSupport.logIn("zhangwei", "123456");
        ScapTestSupport.tab(home, 3).getView().findViewById(R.id.sb_setting).performClick();
        SettingActivity setting = (SettingActivity) ScapTestSupport.next();
        setting.findViewById(R.id.sb_setting_exit).performClick();
        waitUntil(home::isFinishing);
        assertTrue(setting.isFinishing());
        LoginActivity login = (LoginActivity) ScapTestSupport.next();
        // MMKV's decodeString gives null for a key that is absent, so null here means the token is
        // gone rather than stored as empty.
        assertNull(MMKV.defaultMMKV().decodeString("token"));

        // the finished Home is destroyed, as Android does; logging in and out again goes back to Login again
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy follow the lifecycle order, so the second login runs with the
        // first Home torn down.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnDestroy(home);
        ((EditText) login.findViewById(R.id.et_login_username)).setText("liuyang");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil(login::isFinishing);
        // A second logout from this fresh Home must again land on Login, which the final
        // instanceof check confirms.
        HomeActivity again = (HomeActivity) ScapTestSupport.next();
        ScapTestSupport.tab(again, 3).getView().findViewById(R.id.sb_setting).performClick();
        ScapTestSupport.next().findViewById(R.id.sb_setting_exit).performClick();
        waitUntil(again::isFinishing);
        assertTrue(ScapTestSupport.next() instanceof LoginActivity);
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // The code is raised to 2 and the name set to 1.1 before login; the test expects this to
        // count as a newer version once Home starts.
        BackendServer.data().getAsJsonObject("version").addProperty("code", 2);
        BackendServer.data().getAsJsonObject("version").addProperty("name", "1.1");
        try {
            ScapTestSupport.logIn("zhangwei", "123456");
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
        } finally {
            // The code goes back to 1 even when an assertion fails; the name is left at 1.1.
            BackendServer.data().getAsJsonObject("version").addProperty("code", 1);
        }
    }
}
