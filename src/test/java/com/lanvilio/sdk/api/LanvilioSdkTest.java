/*
 * Exercises LanvilioSdk's public entry points: initSdk with its listener and argument checks, the
 * log written during a service call, and sign-in and sign-out with the account details. It also
 * covers the call history after a finished call and settings that change the shared services and
 * toasts. Most tests start the SDK through SdkTestSupport.initSdk, which writes the test cloud and
 * waits for onSuccess. mResults collects listener outcomes as strings that the tests wait on, and
 * tests that sign in end by signing out.
 */
package com.lanvilio.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvilio.aqua.call.CallFarSide;
import com.lanvilio.aqua.callhistory.callbacks.CallHistoryVectorCallRecordInfoCallback;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.CallStatus;
import com.lanvilio.aqua.callhistory.types.ListCallDirection;
import com.lanvilio.aqua.callhistory.types.ListCallRecordInfo;
import com.lanvilio.aqua.callhistory.types.ListCallStatus;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.sdk.base.SdkInitListener;
import com.lanvilio.sdk.base.account.AccountInfo;
import com.lanvilio.sdk.base.account.LoginStatus;
import com.lanvilio.sdk.base.call.phone.IPhoneHistoryService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.model.BizCodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's start (and its log), account, call history and settings through LanvilioSdk, on the
 * native core stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvilioSdkTest {
    /**
     * JUnit builds a new test object for each test, so the list starts empty every time.
     */
    private final List<String> mResults = new ArrayList<>();
    /**
     * Records each init outcome as "success" or "failure", so a test can count the calls and check
     * their order.
     */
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
        // initSdk reads the cloud file named by a system property, so the file must be written
        // first.
        SdkTestSupport.writeCloud();
        Application app = RuntimeEnvironment.getApplication();

        // True only means the request was accepted; the outcome arrives later through the
        // listener.
        assertTrue(LanvilioSdk.initSdk(app, "app-secret", "app-id", mListener));
        ServiceTestSupport.waitFor(() -> !mResults.isEmpty());

        assertEquals("success", mResults.get(0));
        assertTrue(LanvilioSdk.isInit());
    }

    @Test
    public void theSdksLogIsRecordedInTheCoresLog() throws Exception {
        // Starts the SDK and waits, so the log file and the work directory exist.
        SdkTestSupport.initSdk();

        // A null request makes the service log its refusal, giving a known line to look for.
        LanvilioSdk.getMeetingService().joinMeetingWithoutLogin(RuntimeEnvironment.getApplication(), null);

        // The log sits under the settings service's work directory at log/apps.log.
        File log = new File(ServiceManager.getSettingsService().getWorkDir(), "log/apps.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The line has the form of an Android log line, with tag and level, showing that SDK log
        // calls land in this file.
        assertTrue(text.contains("I/MeetingService: joinMeetingWithoutLogin: request is null"));
    }

    @Test
    public void emptySecretOrIdFailsAtOnce() {
        Application app = RuntimeEnvironment.getApplication();

        // Both an empty secret and a null id are refused at once, with no background work.
        assertFalse(LanvilioSdk.initSdk(app, "", "app-id", mListener));
        assertFalse(LanvilioSdk.initSdk(app, "app-secret", null, mListener));

        // Each refused call reports failure on the listener immediately, so exactly two entries
        // exist.
        assertEquals(2, mResults.size());
        assertEquals("failure", mResults.get(0));
        assertEquals("failure", mResults.get(1));
    }

    @Test
    public void loginShowsTheAccountAndLogoutEndsIt() throws Exception {
        SdkTestSupport.initSdk();
        IAuthService auth = LanvilioSdk.getAccountService();
        // Only onLoginOut is overridden; it records the biz code the sign-out reports.
        SdkTestSupport.AuthEvents events = new SdkTestSupport.AuthEvents() {
            @Override
            public void onLoginOut(BizCodeModel bizCode) {
                mResults.add("out " + bizCode.getBizCode());
            }
        };
        auth.addAccountCallBack(events);

        SdkTestSupport.login();
        // REGED is the state once the login in SdkTestSupport has finished.
        assertEquals(LoginStatus.REGED, auth.getLoginStatus());
        AccountInfo info = auth.getAccountInfo();
        assertEquals(ServiceTestSupport.NAME, info.getName());
        assertEquals("1001", info.getNumber());
        assertEquals(ServiceTestSupport.MOBILE, info.getPhoneNumber());
        // The party name comes from the cloud file written by SdkTestSupport.
        assertEquals("SCAP Shipping", info.getPartyName());

        auth.logOut();
        // A user's own sign-out reports biz code 900200.
        ServiceTestSupport.waitFor(() -> mResults.contains("out 900200"));
        // After sign-out the state returns to UNKNOWN.
        assertEquals(LoginStatus.UNKNOWN, auth.getLoginStatus());
        // Removed so later sign-outs do not record into this test's list.
        auth.removeAccountCallBack(events);
    }

    /** JUnit's default order runs this before the sign-ins here; a sign-out keeps the last user's info. */
    @Test
    public void accountInfoBeforeSignInDoesNotThrow() throws Exception {
        SdkTestSupport.initSdk();
        AccountInfo info = LanvilioSdk.getAccountService().getAccountInfo();
        assertNotNull(info);
        // Nobody has signed in yet, so the info object exists but its name is null.
        assertNull(info.getName());
    }

    @Test
    public void callHistoryListsAFinishedCall() throws Exception {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        IPhoneHistoryService history = LanvilioSdk.getPhoneHistoryService();
        // The listener fires when a record changes, here recording the remote number.
        history.addCallHistoryListener(record -> mResults.add("changed " + record.getRemoteNumber()));

        // Dials 1002, the colleague defined in the cloud file, and keeps the call id that the far
        // side needs.
        int cid = ServiceManager.getCallService().dial("1002", false).getCallId();
        CallFarSide.answer(cid);
        // Answering and then hanging up leaves a finished outgoing call, which reaches the history
        // listener.
        CallFarSide.hangup(cid);
        ServiceTestSupport.waitFor(() -> mResults.contains("changed 1002"));

        List<CallRecordInfo> records = new ArrayList<>();
        // Passing every direction and every status asks for the whole history unfiltered.
        history.getCallHistoryList(new ListCallDirection(CallDirection.values()), new ListCallStatus(CallStatus.values()),
                new CallHistoryVectorCallRecordInfoCallback() {
                    @Override
                    public void onCallHistoryVectorCallRecordInfoCallback(int bizCode, String bizText, ListCallRecordInfo list) {
                        records.addAll(list);
                    }
                });
        // The list callback may run later, so the test waits for it to fill the list.
        ServiceTestSupport.waitFor(() -> !records.isEmpty());
        assertEquals("1002", records.get(0).getRemoteNumber());
        assertEquals(CallDirection.Outgoing, records.get(0).getDirection());
        // Signs out so later tests in this JVM do not start signed in.
        SdkTestSupport.logout();
    }

    @Test
    public void settingsChangeThroughTheSdk() throws Exception {
        SdkTestSupport.initSdk();

        LanvilioSdk.getSettingService().setShareMoveTaskToBack(true);
        LanvilioSdk.getJoinMeetingService().enableSkipPreviewWhenJoinMeeting(true);
        // Values set through the SDK facades are read back from the settings service, showing both
        // write to the same store.
        assertTrue(ServiceManager.getSettingsService().isShareMoveTaskToBack());
        assertTrue(ServiceManager.getSettingsService().getSkipPreviewEnable());

        LanvilioSdk.getSettingService().setShowToast(false);
        // With toasts off, ToastUtil shows nothing.
        ToastUtil.toast(RuntimeEnvironment.getApplication(), "hidden");
        LanvilioSdk.getSettingService().setShowToast(true);
        ToastUtil.toast(RuntimeEnvironment.getApplication(), "shown");
        // One toast in total means the one sent while hidden was dropped, not queued.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
