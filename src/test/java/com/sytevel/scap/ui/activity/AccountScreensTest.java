/*
 * Drives the account screens against a backend started once for the class, reaching each screen
 * through Home's navigation. The personal-data screen must show the profile the backend returns.
 * The password change must refuse a wrong current password, accept the right one, and let the user
 * log in again with the new password. Steps wait on the main looper through
 * ScapTestSupport.waitUntil, because the screens fill in only after replies arrive.
 */
package com.sytevel.scap.ui.activity;

import static com.sytevel.scap.ScapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.hjq.widget.layout.SettingBar;
import com.lanvilio.sdk.api.LanvilioSdk;
import com.lanvilio.sdk.base.account.LoginStatus;
import com.sytevel.scap.R;
import com.sytevel.scap.ScapTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that the Me tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once per class, before any test's application exists, so each test's app finds the
        // server address.
        ScapTestSupport.startBackend();
    }

    @Test
    public void personalDataShowsTheServersProfile() {
        // Position 3 of Home's navigation is the tab that holds the entries tapped in these tests.
        View me = ScapTestSupport.tab(ScapTestSupport.logIn("zhangwei", "123456"), 3).getView();
        me.findViewById(R.id.sb_userinfo).performClick();
        PersonalDataActivity activity = (PersonalDataActivity) ScapTestSupport.next();
        SettingBar name = activity.findViewById(R.id.sb_person_data_name);
        SettingBar department = activity.findViewById(R.id.sb_person_data_department);
        // The name field starts empty and is filled when the profile reply arrives. The department
        // is read only after this same wait.
        waitUntil(() -> name.getRightText().length() > 0);
        assertEquals("Zhang Wei", name.getRightText().toString());
        assertEquals("Dispatch Center", department.getRightText().toString());
    }

    @Test
    public void passwordChangeNeedsTheCurrentPassword() {
        HomeActivity home = ScapTestSupport.logIn("liuyang", "654321");
        View me = ScapTestSupport.tab(home, 3).getView();
        me.findViewById(R.id.sb_set_password).performClick();
        PasswordResetActivity activity = (PasswordResetActivity) ScapTestSupport.next();
        ((EditText) activity.findViewById(R.id.et_password_old)).setText("wrong");
        ((EditText) activity.findViewById(R.id.et_password_new)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_password_again)).setText("abc123");
        activity.findViewById(R.id.btn_password_commit).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());
        // After the refused attempt the screen stays open, so the same activity is used for the
        // second try.
        assertTrue(!activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_password_old)).setText("654321");
        activity.findViewById(R.id.btn_password_commit).performClick();
        // A successful change finishes the screen, and its toast uses the app's own string
        // resource.
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast());

        // logged out and in again with the new password, the meeting account signs in as well
        me.findViewById(R.id.sb_setting).performClick();
        // The screen opened by sb_setting holds the exit item. Exiting finishes Home and starts
        // the login screen.
        ScapTestSupport.next().findViewById(R.id.sb_setting_exit).performClick();
        waitUntil(home::isFinishing);
        LoginActivity login = (LoginActivity) ScapTestSupport.next();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("liuyang");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login_commit).performClick();
        // Waits until the SDK's status is neither UNKNOWN nor REGING. The assertion after it then
        // insists that the final status is REGED and not some other end state.
        waitUntil(() -> login.isFinishing() && LanvilioSdk.getAccountService().getLoginStatus() != LoginStatus.UNKNOWN
                && LanvilioSdk.getAccountService().getLoginStatus() != LoginStatus.REGING);
        assertEquals(LoginStatus.REGED, LanvilioSdk.getAccountService().getLoginStatus());
    }
}
