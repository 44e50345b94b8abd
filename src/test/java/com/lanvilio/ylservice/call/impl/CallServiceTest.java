/*
 * Drives the call service end to end. setUp initializes the service only if it is not already
 * initialized, then attaches a meeting listener and a call listener that record callbacks as
 * strings in mEvents and joined members in mAdded. Each test starts an action through ICallService
 * or the far-side helpers, advances the main looper with waitUntil until the matching event string
 * appears, and then checks state through ServiceManager.getActiveCall or getCall. Asynchronous
 * service calls report into a Result, and credential turns getCredentialByNumber into a value that
 * the joinMeeting calls take.
 */
package com.lanvilio.ylservice.call.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvilio.aqua.call.CallFarSide;
import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallService;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.devicemedia.CaptureSize;
import com.lanvilio.ylservice.call.devicemedia.DeviceMediaLsnAdapter;
import com.lanvilio.ylservice.call.devicemedia.IDeviceMediaListener;
import com.lanvilio.ylservice.call.devicemedia.IMediaDeviceService;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.call.impl.framedispatch.VideoFrameDispatcher;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallStatus;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.CallLogGroup;
import com.lanvilio.ylservice.model.CallResult;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.ylservice.model.VideoSubscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanvilio.webrtc.VideoFrame;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The call service's jobs with the native core stand-in: meetings (create, join by number, mute,
 * a member joins, leave) and P2P calls (dial, answer, hang up), each checked at the listeners the
 * UI registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallServiceTest {
    private ICallService mService;
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Collects every member reported by onInteractiveUserAdded in arrival order; the join test
     * looks only at its last entry.
     */
    private final List<MeetingMemberInfo> mAdded = new ArrayList<>();

    /**
     * Each callback writes the call id and, where there is one, the biz code into its string, so a
     * test waits for the event of exactly its own call, for example "selfMute 3 900200" for call
     * 3.
     */
    private final MeetingLsnAdapter mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingConnected(int cid) {
            mEvents.add("connected " + cid);
        }

        @Override
        public void onSelfMute(int cid, int biz, String data) {
            mEvents.add("selfMute " + cid + " " + biz);
        }

        @Override
        public void onInteractiveUserAdded(int cid, List<MeetingMemberInfo> data) {
            mAdded.addAll(data);
        }

        @Override
        public void onMeetingFinished(int cid, int biz, String data, MeetingFinishEntity entity) {
            // The meeting number from the finish entity is part of the string, so a wait on
            // "finished" also checks which meeting ended.
            mEvents.add("finished " + cid + " " + biz + " " + entity.getMeetingInfoDatum().getMeetingNumber());
        }
    };

    /**
     * Follows the same string scheme for P2P calls: "ring", "establish" and "finish" with the call
     * id, and with the biz code for finish.
     */
    private final CallLsnrAdapter mCallListener = new CallLsnrAdapter() {
        @Override
        public void onRing(int cid) {
            mEvents.add("ring " + cid);
        }

        @Override
        public void onEstablish(int cid) {
            mEvents.add("establish " + cid);
        }

        @Override
        public void onFinish(int cid, BizCodeModel bizCode) {
            mEvents.add("finish " + cid + " " + bizCode.getBizCode());
        }
    };

    @Before
    public void setUp() {
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
        mService = ServiceManager.getCallService();
        // ServiceManager may hand back a service that an earlier test in the same JVM already
        // initialized, and initialize runs only when isInitialized reports false.
        if (!mService.isInitialized()) {
            mService.initialize();
        }
        mService.addMeetingListener(mMeetingListener);
        mService.addCallListener(mCallListener);
    }

    @After
    public void tearDown() {
        // The listeners write into this test instance's lists, so they are removed here; otherwise
        // the next test's events would also reach these old instances.
        mService.removeMeetingListener(mMeetingListener);
        mService.removeCallListener(mCallListener);
    }

    /**
     * Advances the main looper clock by 10 ms on each pass with idleFor, so tasks posted with a
     * delay also run. It does not sleep, and fails after 5 s of wall-clock time.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Records whichever of onSuccess or onFailure ran. Both set done, so a waiter also stops on a
     * refusal, and failure stays null only on success.
     */
    private static class Result<T> extends CallBack<T, BizCodeModel> {
        T data;
        BizCodeModel failure;
        boolean done;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onFailure(BizCodeModel model) {
            failure = model;
            done = true;
        }
    }

    /**
     * Blocks until the lookup answers and throws with the biz code on refusal, so a test fails at
     * the refused lookup rather than later inside joinMeeting.
     */
    private CredentialModel credential(String number, String password) {
        Result<CredentialModel> result = new Result<>();
        mService.getCredentialByNumber(number, password, result);
        waitUntil(() -> result.done);
        if (result.failure != null) {
            throw new AssertionError("refused " + result.failure.getBizCode());
        }
        return result.data;
    }

    @Test
    public void createdMeetingConnectsWithTheLocalUserAsHostAndIsLeft() {
        CallResult result = mService.createMeeting(null, "Weekly", true, true, true, true);
        assertTrue(result.isSuccess());
        int cid = result.getCallId();
        // Makes this call the one that ServiceManager.getActiveCall returns below.
        assertTrue(mService.setActiveCall(cid));
        waitUntil(() -> mEvents.contains("connected " + cid));

        IHandlerGroup call = ServiceManager.getActiveCall();
        assertEquals(cid, call.getCid());
        assertEquals(MeetingMemberRole.HOST, call.getMeeting().selfGetRole());
        String number = call.getMeeting().getMeetingNumber();
        // The number the service reports must match the one that MeetingFarSide keeps for the same
        // call id.
        assertEquals(number, MeetingFarSide.getNumber(cid));
        assertFalse(call.getMeeting().getMeetingPassword().isEmpty());

        Result<Void> left = new Result<>();
        call.getMeeting().leave(left);
        // Leaving ends with a finished event carrying 900200 and this meeting's number. Afterwards
        // getCall still returns an object, and its cid of -1 is what the tests check to see that
        // the call is gone.
        waitUntil(() -> mEvents.contains("finished " + cid + " 900200 " + number));
        assertTrue(left.done && left.failure == null);
        assertEquals(-1, mService.getCall(cid).getCid());
    }

    @Test
    public void joinedByNumberMutesSeesAMemberJoinAndLeaves() {
        // The meeting is created with password "4321", and the same password is passed to
        // credential below.
        String number = MeetingFarSide.createMeeting("Review", "Host", "4321", false);
        CallResult result = mService.joinMeeting(credential(number, "4321"), "Ann", "", true, true, true, true);
        assertTrue(result.isSuccess());
        int cid = result.getCallId();
        mService.setActiveCall(cid);
        waitUntil(() -> mEvents.contains("connected " + cid));
        IHandlerGroup call = ServiceManager.getActiveCall();
        assertEquals(MeetingMemberRole.ATTENDEE, call.getMeeting().selfGetRole());
        assertEquals("Ann", call.getMeeting().selfGetInfo().getDisplayName());

        Result<Void> muted = new Result<>();
        call.getMeeting().selfMute(muted);
        waitUntil(() -> mEvents.contains("selfMute " + cid + " 900200"));
        assertTrue(muted.done && muted.failure == null);
        assertFalse(call.getMeeting().selfGetInfo().getAudioSendOn());

        int bob = MeetingFarSide.join(number, "Bob");
        // Waits until Bob is the last member added, because earlier add events may list other
        // members.
        waitUntil(() -> !mAdded.isEmpty() && mAdded.get(mAdded.size() - 1).getUserId() == bob);
        assertEquals("Bob", mAdded.get(mAdded.size() - 1).getDisplayName());
        // Three members: the "Host" from createMeeting, Ann and Bob. After Ann leaves, the far
        // side still lists two.
        assertEquals(3, call.getMeeting().getInteractiveUserCount());

        // A null callback is passed here, so only the finished event is checked.
        call.getMeeting().leave(null);
        waitUntil(() -> mEvents.contains("finished " + cid + " 900200 " + number));
        assertEquals(2, MeetingFarSide.getMembers(number).size());
    }

    @Test
    public void aWrongPasswordOrNumberIsRefused() {
        String number = MeetingFarSide.createMeeting("Locked out", "Host", "1234", false);
        Result<CredentialModel> wrongPassword = new Result<>();
        mService.getCredentialByNumber(number, "9999", wrongPassword);
        waitUntil(() -> wrongPassword.done);
        // A wrong password must be refused with exactly 901309.
        assertEquals(901309, wrongPassword.failure.getBizCode());

        Result<CredentialModel> noMeeting = new Result<>();
        mService.getCredentialByNumber("1", "1234", noMeeting);
        waitUntil(() -> noMeeting.done);
        assertNotNull(noMeeting.failure);
        // An unknown number only has to fail with some code other than the wrong-password one and
        // other than 900200.
        assertTrue(noMeeting.failure.getBizCode() != 901309 && noMeeting.failure.getBizCode() != 900200);
    }

    @Test
    public void aLockedMeetingRefusesJoinsAndTheHostEndsItForEveryone() {
        String number = MeetingFarSide.createMeeting("Board", "Host", "", false);
        // Joins without setActiveCall; the connected event still arrives through the meeting
        // listener.
        CallResult result = mService.joinMeeting(credential(number, ""), "Ann", "", false, true, true, true);
        int cid = result.getCallId();
        waitUntil(() -> mEvents.contains("connected " + cid));

        MeetingSetting setting = MeetingFarSide.getSetting(number);
        setting.setLocked(true);
        MeetingFarSide.setSetting(number, setting);
        // The lock reaches the joined call asynchronously, so the test waits for getLock before
        // trying to join again; otherwise the second join could run before the lock is known.
        waitUntil(() -> mService.getCall(cid).getMeeting().getLock());
        CallResult locked = mService.joinMeeting(credential(number, ""), "Ann again", "", false, true, true, true);
        assertFalse(locked.isSuccess());
        // The refusal comes back at once in the CallResult with 901313, not through a listener.
        assertEquals(901313, locked.getBizCode());

        MeetingFarSide.end(number);
        // When the host ends the meeting, finished carries 901318 instead of the 900200 of
        // leaving.
        waitUntil(() -> mEvents.contains("finished " + cid + " 901318 " + number));
        assertEquals(-1, mService.getCall(cid).getCid());
    }

    @Test
    public void cameraAndMembersVideoReachTheViewsAndTheStatistics() {
        String number = MeetingFarSide.createMeeting("Media", "Host", "", false);
        int bob = MeetingFarSide.join(number, "Bob");
        CallResult result = mService.joinMeeting(credential(number, ""), "Ann", "", true, true, true, true);
        int cid = result.getCallId();
        mService.setActiveCall(cid);
        waitUntil(() -> mEvents.contains("connected " + cid));

        IMediaDeviceService devices = ServiceManager.getMediaDeviceService();
        // The camera capture is initialized and unmuted before any local frames are expected at
        // localView.
        devices.initializeCameraCapture(CaptureSize.getMeetingCaptureSize());
        devices.setCameraMute(false);
        List<VideoFrame> local = new ArrayList<>();
        List<VideoFrame> remote = new ArrayList<>();
        // The local view uses -1 as its id, and the remote view is keyed by Bob's user id, so the
        // dispatcher gives each view its own frames.
        VideoSession localView = new VideoSession(VideoSession.VideoType.LOCAL, -1);
        localView.setVideoSink(local::add);
        VideoSession bobView = new VideoSession(VideoSession.VideoType.REMOTE, bob);
        bobView.setVideoSink(remote::add);
        VideoFrameDispatcher.getInstance().addVideoSession(localView);
        VideoFrameDispatcher.getInstance().addVideoSession(bobView);
        IHandlerGroup call = ServiceManager.getActiveCall();
        // Subscribing to Bob at 640x360 is what makes remote frames arrive; the height check below
        // expects that 360.
        call.getMedia().setVideoSubscribe(Collections.singletonList(new VideoSubscribe(bob, 640, 360)), new ArrayList<>(), false);
        waitUntil(() -> !local.isEmpty() && !remote.isEmpty());
        // The local frames are expected at 1280 wide, and the statistics below report the sent
        // video at 720 high.
        assertEquals(1280, local.get(local.size() - 1).getWidth());
        assertEquals(360, remote.get(remote.size() - 1).getHeight());

        Result<CallStatistic> stats = new Result<>();
        call.getMedia().getCallStatistic(stats);
        waitUntil(() -> stats.done);
        assertTrue(stats.data.getSendVideoChannel().isEnable());
        assertEquals(720, stats.data.getSendVideoChannel().getHeight());
        assertEquals(bob, stats.data.getRecvVideoChannels().get(0).getId());

        // A one-element array lets the anonymous listener write the flag that the lambda then
        // reads.
        boolean[] muted = new boolean[1];
        IDeviceMediaListener listener = new DeviceMediaLsnAdapter() {
            @Override
            public void onCameraMuteChanged(boolean isMute) {
                muted[0] = isMute;
            }
        };
        devices.addDeviceMediaListener(listener);
        devices.setCameraMute(true);
        waitUntil(() -> muted[0]);
        Result<CallStatistic> after = new Result<>();
        call.getMedia().getCallStatistic(after);
        waitUntil(() -> after.done);
        // After muting, a fresh statistics request must show the send channel disabled.
        assertFalse(after.data.getSendVideoChannel().isEnable());

        // VideoFrameDispatcher is reached through getInstance, so the views and the listener are
        // removed before leaving to keep them from reaching later tests.
        devices.removeDeviceMediaListener(listener);
        VideoFrameDispatcher.getInstance().removeVideoSession(localView);
        VideoFrameDispatcher.getInstance().removeVideoSession(bobView);
        call.getMeeting().leave(null);
        waitUntil(() -> mEvents.contains("finished " + cid + " 900200 " + number));
    }

    @Test
    public void dialledCallIsAnsweredAndHungUp() {
        CallResult result = mService.dial("1001", true);
        assertTrue(result.isSuccess());
        int cid = result.getCallId();
        mService.setActiveCall(cid);
        // A dialled call stays in its init state until the far side answers.
        assertTrue(mService.getCall(cid).getCall().isInit());

        CallFarSide.answer(cid);
        waitUntil(() -> mEvents.contains("establish " + cid));
        assertEquals("1001", ServiceManager.getActiveCall().getCall().getSession().getNumber());

        ServiceManager.getActiveCall().getCall().hangup();
        // A local hangup finishes with 902404; in the incoming test, a far-side hangup finishes
        // with 902421.
        waitUntil(() -> mEvents.contains("finish " + cid + " 902404"));
        assertEquals(-1, mService.getCall(cid).getCid());

        // The call is in the call log, answered.
        List<CallLog> log = new ArrayList<>();
        // The call log arrives in groups, and all their entries are flattened into one list.
        ServiceManager.getCallogService().getAllHistories(new BizCodeCallback<List<CallLogGroup>>() {
            @Override
            protected void onSuccessGetResult(List<CallLogGroup> groups) {
                for (CallLogGroup group : groups) {
                    log.addAll(group.getCallLogList());
                }
            }
        });
        waitUntil(() -> !log.isEmpty());
        boolean logged = false;
        for (CallLog call : log) {
            // Ors over every entry, so the test passes when any logged call to 1001 is answered,
            // whatever other calls earlier tests left in the log.
            logged |= "1001".equals(call.getNumber()) && call.getStatus() == PhoneCallStatus.ANSWERED;
        }
        assertTrue(logged);
    }

    @Test
    public void incomingCallRingsIsAnsweredAndTheFarEndHangsUp() {
        // The id that CallFarSide.call returns is the call id that the ring event carries.
        int cid = CallFarSide.call("2002", "Alice", true);
        waitUntil(() -> mEvents.contains("ring " + cid));
        IHandlerGroup call = mService.getCall(cid);
        assertEquals("Alice", call.getCall().getSession().getDisplayName());

        call.getCall().answer(false);
        waitUntil(() -> mEvents.contains("establish " + cid));
        // Answering with false leaves the session with video off.
        assertFalse(call.getCall().getSession().isEnableVideo());

        CallFarSide.hangup(cid);
        waitUntil(() -> mEvents.contains("finish " + cid + " 902421"));
        assertEquals(-1, mService.getCall(cid).getCid());
    }
}
