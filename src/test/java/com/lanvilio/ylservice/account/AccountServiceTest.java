/*
 * Checks signing in and out through AuthService. setUp starts the services on a fresh temporary
 * folder with ServiceTestSupport.start, then registers one listener that turns each login callback
 * into a string in mEvents. Each test calls AuthService, pumps the main looper with waitFor until
 * the expected string shows up, and then reads the outcome from the account service that
 * ServiceManager hands out.
 */
package com.lanvilio.ylservice.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilio.sdk.api.AuthService;
import com.lanvilio.sdk.base.account.IAuthListener;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.model.BizCodeModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing in and out through the SDK's AuthService, which runs on AccountService and its login
 * handler over the core's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /**
     * Filled by the listener while waitFor idles the main looper, and read only between those
     * waits, so a plain list is enough.
     */
    private final List<String> mEvents = new ArrayList<>();
    private AuthService mAuth;

    @Before
    public void setUp() throws Exception {
        ServiceTestSupport.start(mTmp.getRoot());
        mAuth = new AuthService();
        mAuth.addAccountCallBack(new IAuthListener() {
            @Override
            public void onLoginSuccess() {
                mEvents.add("success");
            }

            @Override
            public void onLoginFailed(BizCodeModel bizCode) {
                mEvents.add("failed " + bizCode.getBizCode());
            }

            @Override
            public void onLoginOut(BizCodeModel bizCode) {
                mEvents.add("out");
            }

            @Override
            public void onMyInfoChange() {
            }

            @Override
            public void onOffline() {
            }
        });
    }

    @Test
    public void loginReachesRegedAndLogoutEndsIt() {
        // login returns its code at once, but success is only reported later through
        // onLoginSuccess, so the test waits for it before reading any account state.
        assertEquals(900200, mAuth.login(param(ServiceTestSupport.PASSWORD)));
        ServiceTestSupport.waitFor(() -> mEvents.contains("success"));

        IAccountService account = ServiceManager.getAccountService();
        assertEquals(AccountState.REGED, account.getLoginState());
        assertEquals(ServiceTestSupport.NAME, account.getCurUserName());
        // getPhoneNumber is expected to give the cloud user id 1001, not the mobile number used to
        // sign in.
        assertEquals("1001", account.getPhoneNumber());

        mAuth.logOut();
        ServiceTestSupport.waitFor(() -> mEvents.contains("out"));
        assertEquals(AccountState.UNKNOWN, account.getLoginState());
        assertFalse(account.isLogined());
    }

    @Test
    public void wrongPasswordFailsAndStaysSignedOut() {
        mAuth.login(param("not-the-password"));
        // Waits for any event rather than a failure in particular, so an unexpected success also
        // ends the wait and is then caught by the first assertion instead of timing out.
        ServiceTestSupport.waitFor(() -> !mEvents.isEmpty());

        assertEquals("failed 901000", mEvents.get(0));
        assertEquals(AccountState.REG_FAILED, ServiceManager.getAccountService().getLoginState());
        assertFalse(mEvents.contains("success"));
    }

    private static LoginParam param(String password) {
        LoginParam param = new LoginParam();
        param.account = ServiceTestSupport.MOBILE;
        param.password = password;
        param.server = "meet.example";
        param.loginType = LoginParam.LoginType.PhoneNumber;
        return param;
    }
}
