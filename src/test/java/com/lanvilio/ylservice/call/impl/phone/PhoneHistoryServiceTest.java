/*
 * Exercises the call log service over the core's call history. The first test writes a missed
 * incoming record straight into CallHistory, waits for the unread listener to report 1, reads the
 * record back, deletes it by id and sees the list empty. The second test joins and leaves a
 * meeting through MeetingTestSupport and finds it listed as answered. histories turns the
 * asynchronous getAllHistories into a plain return by waiting on the main looper.
 */
package com.lanvilio.ylservice.call.impl.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.aqua.callhistory.CallHistory;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.CallStatus;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.call.IPhoneHistoryService;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.listener.PhoneHistoryLsnAdapter;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.CallLogGroup;
import com.lanvilio.ylservice.model.PhoneDirection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The call log shows the calls the call module recorded in the core's call history, counts a
 * missed incoming one as unread, and deletes a record; a meeting left is listed too.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHistoryServiceTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void recordedCallsAreListedCountedAndDeleted() throws Exception {
        ServiceTestSupport.start(mTmp.getRoot());
        IPhoneHistoryService callog = ServiceManager.getCallogService();
        // Calling unInitialize before initialize restarts the service, which may already be
        // initialized from an earlier test, on the work dir that start has just set.
        callog.unInitialize();
        callog.initialize();
        // Starts at -1 so that a reported count of 0 can be told apart from no report at all.
        int[] unread = {-1};
        callog.addListener(new PhoneHistoryLsnAdapter() {
            @Override
            public void onGetPhoneCallRecordUnread(int count) {
                unread[0] = count;
            }
        });

        CallRecordInfo record = new CallRecordInfo();
        record.setRemoteDisplayName("Captain");
        record.setRemoteNumber("8000*1002");
        record.setDirection(CallDirection.Incoming);
        record.setStatus(CallStatus.Missed);
        record.setBeginTime(1000L);
        // The id returned here is the one expected as getRecordId and passed to deleteCallRecord.
        int id = CallHistory.addCallRecord(record);
        // A missed incoming record is expected to raise the unread count to 1.
        ServiceTestSupport.waitFor(() -> unread[0] == 1);

        List<CallLogGroup> groups = histories(callog);
        // Only this record exists, so a single group is expected, holding it as the last call log.
        assertEquals(1, groups.size());
        CallLog log = groups.get(0).getLastCalllog();
        assertEquals(id, log.getRecordId());
        assertEquals("8000*1002", log.getNumber());
        assertEquals(PhoneDirection.INCOMING, log.getDirection());
        assertEquals(PhoneCallStatus.MISSED, log.getStatus());

        boolean[] deleted = {false};
        callog.deleteCallRecord(id, new BizCodeCallback<Void>() {
            @Override
            protected void onSuccessGetResult(Void unused) {
                deleted[0] = true;
            }
        });
        ServiceTestSupport.waitFor(() -> deleted[0]);
        // After the delete, a fresh read must return no groups.
        assertEquals(0, histories(callog).size());
    }

    @Test
    public void aMeetingLeftIsListed() {
        String number = MeetingTestSupport.joinMeeting("Crew briefing", false);
        MeetingTestSupport.leave();

        List<CallLogGroup> groups = histories(ServiceManager.getCallogService());
        assertEquals(1, groups.size());
        CallLog log = groups.get(0).getLastCalllog();
        assertEquals(number, log.getNumber());
        assertEquals("Crew briefing", log.getDisplayName());
        assertEquals(PhoneCallStatus.ANSWERED, log.getStatus());
        // The meeting must have a positive establish time and an end time no earlier than it.
        assertTrue(log.getEndTime() >= log.getEstablishedTime() && log.getEstablishedTime() > 0);
    }

    /**
     * The callback stores each answer in a list, and after waiting the first answer is returned.
     */
    private static List<CallLogGroup> histories(IPhoneHistoryService callog) {
        List<List<CallLogGroup>> result = new ArrayList<>();
        callog.getAllHistories(new BizCodeCallback<List<CallLogGroup>>() {
            @Override
            protected void onSuccessGetResult(List<CallLogGroup> groups) {
                result.add(groups);
            }
        });
        ServiceTestSupport.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }
}
