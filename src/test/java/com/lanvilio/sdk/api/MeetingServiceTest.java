/*
 * Runs meetings through the SDK's meeting service with user 1001 signed in. setUp registers the
 * test's meeting and audio listeners and builds a resumed activity for calls that need one;
 * tearDown removes the listeners and signs out. mEvents gathers every event as a short string, so
 * each test waits on a string instead of a callback. Meetings are created or checked on the far
 * side through MeetingFarSide, and inviteColleague turns the invite callback into a string result.
 */
package com.lanvilio.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.sdk.base.call.IAudioEvent;
import com.lanvilio.sdk.base.call.IMeetingEvent;
import com.lanvilio.sdk.base.call.IMeetingService;
import com.lanvilio.sdk.base.call.MeetingRequest;
import com.lanvilio.sdk.base.call.MeetingStatus;
import com.lanvilio.sdk.base.call.TelecomResponse;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.model.BizCodeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Meetings through LanvilioSdk, as the host app runs them: join by number, mute, start one, invite
 * a colleague, dump the camera's picture, leave; the caller hears of it through its meeting and
 * audio events and its call history. With no meeting, requests fail quietly. A telecom join request that is not JSON is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingServiceTest {
    /**
     * A new list per test, so an empty list proves that no event reached the caller.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final IMeetingEvent mMeetingEvent = new IMeetingEvent() {
        @Override
        public void onMeetingConnected() {
            mEvents.add("connected");
        }

        @Override
        public void onMeetingFinished(int cause) {
            mEvents.add("finished " + cause);
        }
    };
    /**
     * Records the mute state as "muted true" or "muted false".
     */
    private final IAudioEvent mAudioEvent = muted -> mEvents.add("muted " + muted);
    private IMeetingService mMeetings;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        // The SDK must be started and a user signed in before the meeting service is fetched and
        // used.
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        mMeetings = LanvilioSdk.getMeetingService();
        mMeetings.addMeetingEvent(mMeetingEvent);
        mMeetings.addAudioEvent(mAudioEvent);
        // A resumed activity, since join, start and mute each take one.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Listeners are removed so a later test's events cannot reach this object.
        mMeetings.removeMeetingEvent(mMeetingEvent);
        mMeetings.removeAudioEvent(mAudioEvent);
        SdkTestSupport.logout();
    }

    @Test
    public void joinByNumberMuteAndLeave() {
        // Creates a meeting hosted by "Host" with password 4321; the number it returns is what the
        // request joins.
        String number = MeetingFarSide.createMeeting("Harbour watch", "Host", "4321", false);
        MeetingRequest request = new MeetingRequest();
        request.getMeetingOptions().meetingId = number;
        request.getMeetingOptions().password = "4321";
        request.getMeetingOptions().openMic = true;
        request.getUserInfo().nickName = "Ann";
        // Records the remote number of each changed call record, expected here to be the meeting
        // number.
        LanvilioSdk.getPhoneHistoryService().addCallHistoryListener(record -> mEvents.add("history " + record.getRemoteNumber()));

        mMeetings.join(mActivity, request);
        ServiceTestSupport.waitFor(() -> mEvents.contains("connected"));
        assertEquals(MeetingStatus.STATE_INMEETING, mMeetings.getMeetingStatus());
        // Two members: the meeting's host and Ann, who just joined.
        assertEquals(2, MeetingFarSide.getMembers(number).size());

        mMeetings.getMeetingAudioController().muteAudio(true, mActivity);
        ServiceTestSupport.waitFor(() -> mEvents.contains("muted true"));
        // The self info of the active call's meeting must show audio sending off after the mute.
        assertTrue(!ServiceManager.getActiveCall().getMeeting().selfGetInfo().getAudioSendOn());

        mMeetings.leave();
        // Leaving reports cause 900200, the same code as a user's own sign-out.
        ServiceTestSupport.waitFor(() -> mEvents.contains("finished 900200"));
        assertEquals(MeetingStatus.STATE_IDLE, mMeetings.getMeetingStatus());
        // The finished meeting shows up in the call history under the meeting's number.
        ServiceTestSupport.waitFor(() -> mEvents.contains("history " + number));
    }

    @Test
    public void startAMeetingAndInviteAColleague() {
        // No meeting id is set, so start creates a new meeting with this user as host.
        MeetingRequest request = new MeetingRequest();
        request.getMeetingOptions().openCamera = true;
        request.getMeetingOptions().openMic = true;

        mMeetings.start(mActivity, request);
        ServiceTestSupport.waitFor(() -> mEvents.contains("connected"));
        assertTrue(mMeetings.getIsHost());

        assertEquals("invited", inviteColleague());
        // The number of the started meeting is read from the active call, since the request held
        // none.
        String number = ServiceManager.getActiveCall().getMeeting().getMeetingNumber();
        // The far side recorded 1002 as the first invitee.
        assertEquals("1002", MeetingFarSide.getInvited(number).get(0).getValue());

        mMeetings.leave();
        ServiceTestSupport.waitFor(() -> mEvents.contains("finished 900200"));
    }

    /** The camera's picture is dumped into the folder the caller named. */
    @Test
    public void cameraImageIsDumpedIntoTheFolderSet() throws Exception {
        String number = MeetingFarSide.createMeeting("Harbour watch", "Host", "4321", false);
        MeetingRequest request = new MeetingRequest();
        request.getMeetingOptions().meetingId = number;
        request.getMeetingOptions().password = "4321";
        request.getMeetingOptions().openCamera = true;
        mMeetings.join(mActivity, request);
        ServiceTestSupport.waitFor(() -> mEvents.contains("connected"));
        // The snapshot folder lies under the activity's files directory.
        File dir = new File(mActivity.getFilesDir(), "snapshots");
        // Set after the meeting connects and before the dump is requested.
        mMeetings.setCameraSnapshotDumpDir(dir.getPath());

        List<String> result = new ArrayList<>();
        mMeetings.getMeetingVideoController().dumpCameraImage(new CallBack<String, String>() {
            @Override
            public void onSuccess(String path) {
                result.add(path);
            }

            @Override
            public void onFailure(String message) {
                result.add("failed " + message);
            }
        });
        // The callback may come later, so the test waits for either a path or a failure text.
        ServiceTestSupport.waitFor(() -> !result.isEmpty());
        File file = new File(result.get(0));
        // The file is written directly into the given folder.
        assertEquals(dir, file.getParentFile());
        // A non-empty file shows that image data was actually written.
        assertTrue(file.length() > 0);

        mMeetings.leave();
        ServiceTestSupport.waitFor(() -> mEvents.contains("finished 900200"));
    }

    /** With no meeting, a mute and an invite fail without reaching the caller's events (nor crashing). */
    @Test
    public void muteAndInviteWithNoMeetingFailQuietly() {
        mMeetings.getMeetingAudioController().muteAudio(true, mActivity);
        assertTrue(inviteColleague().startsWith("failed"));
        // No event was recorded, so neither the mute nor the invite reached the listeners.
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void joinTelecomMeetingWithTextThatIsNotJsonAnswers1058() {
        String answer = mMeetings.joinTelecomMeeting(mActivity, "not json");
        // The answer is a JSON TelecomResponse, and 1058 is the code for a request that is not
        // JSON.
        assertEquals(1058, YSonUtil.convertJson2Model(answer, TelecomResponse.class).getCode());
    }

    /** Invites the colleague 1002 through the SDK; "invited", or "failed" and the biz code. */
    private String inviteColleague() {
        // Filled by whichever callback runs; the first entry is the outcome.
        List<String> result = new ArrayList<>();
        ArrayList<String> contacts = new ArrayList<>();
        contacts.add("1002");
        mMeetings.getMeetingInviteController().meetingInviteContact(contacts, new CallBack<Void, BizCodeModel>() {
            @Override
            public void onSuccess(Void aVoid) {
                result.add("invited");
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                result.add("failed " + bizCodeModel.getBizCode());
            }
        });
        // Waits for either callback before returning.
        ServiceTestSupport.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }
}
