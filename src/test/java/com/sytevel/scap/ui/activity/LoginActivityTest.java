/*
 * Logs in against a backend started once per class. Valid credentials reach Home and store a
 * non-empty token in MMKV; Home's navigation list and pager both hold four entries, with the first
 * page selected. A wrong password shows an error toast, keeps Login open and leaves no token.
 */
package com.sytevel.scap.ui.activity;

import static com.sytevel.scap.ScapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sytevel.scap.R;
import com.sytevel.scap.ScapTestSupport;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        ScapTestSupport.startBackend();
    }

    @Test
    public void aHeldUserLogsInToHomeWithItsFourTabs() {
        HomeActivity home = ScapTestSupport.logIn("zhangwei", "123456");
        // decodeString has no default here, so a missing token throws a NullPointerException on
        // isEmpty instead of failing the assertion.
        assertFalse(MMKV.defaultMMKV().decodeString("token").isEmpty());
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        assertEquals(4, navigation.getAdapter().getItemCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() {
        // The cast expects the launched screen to be Login, before any login has happened.
        LoginActivity login = (LoginActivity) ScapTestSupport.launch();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("000000");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // With "" as the default, an absent token and an empty one both pass.
        assertTrue(MMKV.defaultMMKV().decodeString("token", "").isEmpty());
    }
}
